/*
 * Parcelable holding a nested Parcelable and an int position. writeToParcel writes the nested
 * object, then the position. The Parcel constructor reads them back in that order, and the copy
 * constructor shares the same nested reference.
 */
package com.jp.adblock.obfuscated;

import android.os.BadParcelableException;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState implements Parcelable {
  public static final Creator<SavedState> CREATOR = new ParcelCreator((byte)9);
  public final Parcelable parcelable;
  public int position;

  /**
   * Empty state: no nested parcelable, and position stays at its default 0.
   */
  public SavedState() {
    this.parcelable = null;
  }

  public SavedState(Parcel parcel) {
    ClassLoader classLoader = Parcelable.class.getClassLoader();
    Parcelable parcladeParcel;
    // API 34 and later read with the type-checked readParcelable. Earlier releases check the type
    // here and reject a mismatch.
    if (Build.VERSION.SDK_INT >= 34) {
      parcladeParcel = parcel.readParcelable(classLoader, Parcelable.class);
    }
    else {
      parcladeParcel = parcel.readParcelable(classLoader);
      // A null read skips this check.
      if (parcladeParcel != null && !Parcelable.class.isInstance(parcladeParcel)) {
        throw new BadParcelableException("Parcelable " + parcladeParcel.getClass() + " is not a subclass of required class " + Parcelable.class.getName() + " provided in the parameter");
      }
    }
    this.parcelable = parcladeParcel;
    // Must follow the nested read, matching the write order in writeToParcel.
    this.position = parcel.readInt();
  }

  public SavedState(SavedState savedState) {
    this.parcelable = savedState.parcelable;
    this.position = savedState.position;
  }

  public final int describeContents() {
    return 0;
  }

  public final void writeToParcel(Parcel parcel, int i) {
    parcel.writeParcelable(this.parcelable, i);
    parcel.writeInt(this.position);
  }
}
