/*
 * Saved view state that also carries a SparseArray of Parcelables by int key. writeToParcel writes
 * the superclass state, the entry count, the key array and the value array, and the Parcel
 * constructor reads them back in that same order.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseParcelableState extends ParcelableState {
    public static final Parcelable.Creator<SparseParcelableState> CREATOR = new ParcelableFactory((byte) 4);
    public SparseArray sparseArray;

    public SparseParcelableState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The array is sized from the count written first, because readIntArray fills an existing
        // array whose length must match the stored one.
        int[] keys = new int[parcel.readInt()];
        parcel.readIntArray(keys);
        Parcelable[] values = parcel.readParcelableArray(classLoader);
        this.sparseArray = new SparseArray(keys.length);
        for (int i = 0; i < keys.length; i++) {
            this.sparseArray.append(keys[i], values[i]);
        }
    }

    public SparseParcelableState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        SparseArray sparseArray = this.sparseArray;
        // A null array is written as zero entries, so it is read back as an empty SparseArray, not
        // null.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for (int index = 0; index < size; index++) {
            keys[index] = this.sparseArray.keyAt(index);
            values[index] = (Parcelable) this.sparseArray.valueAt(index);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(values, i);
    }
}
