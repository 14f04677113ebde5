/*
 * Supplies the Parcelable method its subclasses share, so each subclass implements only writing
 * its fields and its CREATOR.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcelable;

/**
 * Base of the parcelables written field by field with ClampUtils headers: they carry no file
 * descriptors, so describeContents is 0; each subclass writes its own fields.
 */
public abstract class SafeParcelBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
