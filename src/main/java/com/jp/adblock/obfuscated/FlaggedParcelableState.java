/*
 * Saved view state that adds one boolean to ParcelableState. writeToParcel appends it as int 1 or
 * 0 after the superclass data, and the Parcel constructor reads it back in that same order,
 * treating any value other than 1 as false. CREATOR comes from ParcelableFactory with tag 7.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlaggedParcelableState extends ParcelableState {
    public static final Parcelable.Creator<FlaggedParcelableState> CREATOR = new ParcelableFactory((byte) 7);
    public boolean flag;

    public FlaggedParcelableState(Parcel in, ClassLoader loader) {
        super(in, loader);
        if (loader == null) {
            FlaggedParcelableState.class.getClassLoader();
        }
        this.flag = in.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.flag ? 1 : 0);
    }

    public FlaggedParcelableState(Parcelable superState) {
        super(superState);
    }
}
