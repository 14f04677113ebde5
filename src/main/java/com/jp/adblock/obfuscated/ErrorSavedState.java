/*
 * Saved view state that carries an error text and an enabled flag through a Parcel, alongside the
 * parent's state.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ErrorSavedState extends ParcelableState {
    public static final Parcelable.Creator<ErrorSavedState> CREATOR = new ParcelableFactory((byte) 16);
    public CharSequence errorText;
    public boolean errorEnabled;

    public ErrorSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.errorText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // Fields are read in the same order writeToParcel writes them, parent state first;
        // changing the order on one side breaks the other.
        this.errorEnabled = parcel.readInt() == 1;
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + ((Object) this.errorText) + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        TextUtils.writeToParcel(this.errorText, parcel, flags);
        // The flag is stored as 1 or 0, and any value other than 1 reads back as false.
        parcel.writeInt(this.errorEnabled ? 1 : 0);
    }

    public ErrorSavedState(Parcelable parcelable) {
        // Starts with null text and false; the caller sets both before saving.
        super(parcelable);
    }
}
