/*
 * Saved view state carrying a text string and an int position in addition to the parent state.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextSavedState extends ParcelableStateBase {
    public String text;
    public int position;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Parent data goes first and the two fields follow in the order the Parcel constructor
        // reads them; changing either order breaks restoring.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.text);
        parcel.writeInt(this.position);
    }

    public TextSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.text = parcel.readString();
        this.position = parcel.readInt();
    }

    public TextSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public static final Parcelable.Creator<TextSavedState> CREATOR = new ParcelableFactory((byte) 13);
}
