/*
 * Parcelable saved state that adds a checked flag to what the parent state saves. The flag is
 * written as an int, 1 or 0, after the parent's data, so the Parcel constructor must read it in
 * that same order.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckedSavedState extends ParcelableState {
  public static final Parcelable.Creator<CheckedSavedState> CREATOR = new ParcelableFactory((byte)3);
  public boolean checked;

  public CheckedSavedState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    this.checked = (parcel.readInt() == 1);
  }

  /**
   * This constructor leaves checked false; only the Parcel constructor restores it.
   */
  public CheckedSavedState(Parcelable parcelable) {
    super(parcelable);
  }

  public final void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    parcel.writeInt(this.checked ? 1 : 0);
  }
}
