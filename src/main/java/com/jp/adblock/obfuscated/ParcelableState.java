/*
 * Base for saved state that wraps an optional parent Parcelable, with EMPTY_STATE standing for
 * null: the parcel constructor turns null into it and the Parcelable constructor turns it back
 * into null.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelableState implements Parcelable {
   public static final EmptyState EMPTY_STATE = new EmptyState();
   public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelableFactory((byte) 0);
   public final Parcelable superState;

   public ParcelableState() {
      this.superState = null;
   }

   public ParcelableState(Parcel parcel, ClassLoader loader) {
      Parcelable state = parcel.readParcelable(loader);
      if (state == null) {
         state = EMPTY_STATE;
      }

      this.superState = state;
   }

   public ParcelableState(Parcelable superState) {
      if (superState == null) {
         // failMessage is followed by throw null, so a null argument always ends in an exception
         // and is never stored.
         Preconditions.failMessage("superState must not be null");
         throw null;
      } else {
         if (superState == EMPTY_STATE) {
            superState = null;
         }

         this.superState = superState;
      }
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeParcelable(this.superState, flags);
   }
}
