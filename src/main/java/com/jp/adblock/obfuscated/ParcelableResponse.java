/*
 * Writes a response to a Parcel as one outer block with numbered fields: an optional Bundle as
 * field 1, a typed array as 2, an int version as 3, and a nested parcelable as 4.
 */
package com.jp.adblock.obfuscated;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResponse extends SafeParcelableBase {
    public static final Parcelable.Creator<ParcelableResponse> CREATOR = new ParcelableCreators((byte) 3);

    public Bundle extras;
    public FilterRule[] items;
    public int version;
    public ParcelableSettings payload;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here is closed by finishObjectHeader at the end, and every field
        // is written between the two calls.
        int a0 = ClampUtils.beginObjectHeader(parcel, 20293);
        Bundle bundle = this.extras;
        // A null bundle writes nothing for field 1, so readers must treat it as optional.
        if (bundle != null) {
            int a02 = ClampUtils.beginObjectHeader(parcel, 1);
            parcel.writeBundle(bundle);
            ClampUtils.finishObjectHeader(parcel, a02);
        }
        ClampUtils.writeTypedArray(parcel, 2, this.items, i);
        int i2 = this.version;
        // Field 3's header declares 4 bytes, the size of the int that follows.
        ClampUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(i2);
        ClampUtils.writeParcelable(parcel, 4, this.payload, i);
        ClampUtils.finishObjectHeader(parcel, a0);
    }
}
