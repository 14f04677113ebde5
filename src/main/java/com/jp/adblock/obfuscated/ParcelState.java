/*
 * A parcelable value with five fields, written as numbered entries. writeToParcel opens a header,
 * writes fields 1 to 5 each as an entry header with length 4 followed by one int, then finishes
 * the header. The two booleans are stored as 1 or 0.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelState extends SafeParcelBase {
    public static final Parcelable.Creator<ParcelState> CREATOR = new ParcelCreator((byte) 29);
    public final boolean hasFlag;
    public final boolean isActive;
    public final int type;
    public final int count;
    public final int size;

    public ParcelState(int type, boolean hasFlag, boolean isActive, int count, int size) {
        this.type = type;
        this.hasFlag = hasFlag;
        this.isActive = isActive;
        this.count = count;
        this.size = size;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must be passed to finishHeader after the last field is
        // written.
        int headerStart = ClampUtils.beginHeader(parcel, 20293);
        ClampUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.type);
        ClampUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.hasFlag ? 1 : 0);
        ClampUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.isActive ? 1 : 0);
        ClampUtils.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.count);
        ClampUtils.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.size);
        ClampUtils.finishHeader(parcel, headerStart);
    }
}
