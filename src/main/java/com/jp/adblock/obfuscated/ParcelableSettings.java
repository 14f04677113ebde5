/*
 * A Parcelable value that holds a status, two flags, a code and two optional int arrays. It is
 * written in the tagged layout that ClampUtils builds: an outer header, then each field under its
 * own number. Reading goes through CREATOR.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSettings extends SafeParcelBase {
    public static final Parcelable.Creator<ParcelableSettings> CREATOR = new ParcelCreator((byte)4);

    public final ParcelState status;
    public final boolean enabled;
    public final boolean visible;
    public final int[] ids;
    public final int code;
    public final int[] extraIds;

    public ParcelableSettings(ParcelState status, boolean enabled, boolean visible, int[] ids, int code, int[] extraIds) {
        this.status = status;
        this.enabled = enabled;
        this.visible = visible;
        this.ids = ids;
        this.code = code;
        this.extraIds = extraIds;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int pos = ClampUtils.beginHeader(parcel, 20293);
        ClampUtils.writeParcelable(parcel, 1, status, flags);
        // Each int field gets a header with its field number and 4, followed by one int. Booleans
        // are written as 1 or 0.
        ClampUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(enabled ? 1 : 0);
        ClampUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(visible ? 1 : 0);
        int[] ids = this.ids;
        // A null array is left out entirely rather than written as empty, so field 4 is then
        // absent from the parcel.
        if (ids != null) {
            int pos2 = ClampUtils.beginHeader(parcel, 4);
            parcel.writeIntArray(ids);
            ClampUtils.finishHeader(parcel, pos2);
        }

        ClampUtils.writeHeader(parcel, 5, 4);
        parcel.writeInt(code);
        int[] extraIds = this.extraIds;
        if (extraIds != null) {
            int pos3 = ClampUtils.beginHeader(parcel, 6);
            parcel.writeIntArray(extraIds);
            ClampUtils.finishHeader(parcel, pos3);
        }
        // The outer header is closed last so that it spans every field written after beginHeader.
        ClampUtils.finishHeader(parcel, pos);
    }
}
