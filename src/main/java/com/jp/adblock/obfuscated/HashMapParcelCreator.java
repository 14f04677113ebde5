/*
 * Parcelable creator that rebuilds a MapHolder from a Serializable HashMap read from the parcel,
 * copying its entries into a LinkedHashMap.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class HashMapParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.getClass();
        Serializable serializable = parcel.readSerializable();
        // getClass() throws NullPointerException if readSerializable returned null.
        serializable.getClass();
        // The cast throws ClassCastException when the value read is not a HashMap.
        return new MapHolder(new LinkedHashMap((HashMap) serializable));
    }

    @Override
    public final Object[] newArray(int i) {
        return new MapHolder[i];
    }
}
