/*
 * Recreates saved view states from a Parcel under the Parcelable creator contract, with the kind
 * byte fixed at construction choosing the class. Kinds 1 to 17 each map to one state class, 0
 * yields a shared empty state, and any other value yields a GenericSavedState. Both
 * createFromParcel overloads and newArray use the same kind-to-class mapping, so a creator built
 * for one kind produces and allocates that one type. The one-argument overload passes a null class
 * loader where the other passes the caller's.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFactory implements Parcelable.ClassLoaderCreator {
   public final byte kind;

   public ParcelableFactory(byte kind) {
      this.kind = kind;
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      byte currentKind = this.kind;
      SavedStateBase state = null;
      switch (currentKind) {
         case 0:
            // Kind 0 reads a super state and accepts only null, answering with the shared
            // EMPTY_STATE instance rather than a new object; a non-null super state goes to
            // Preconditions.fail and state stays null.
            Parcelable superState = parcel.readParcelable(null);
            if (superState == null) {
               state = ParcelableState.EMPTY_STATE;
            } else {
               Preconditions.fail("superState must be null");
            }

            return state;
         case 1:
            return new ScrollSavedState(parcel, null);
         case 2:
            return new BottomSheetSavedState(parcel, null);
         case 3:
            return new CheckedSavedState(parcel, null);
         case 4:
            return new SparseParcelableState(parcel, null);
         case 5:
            return new PagerSavedState(parcel, null);
         case 6:
            return new FilterSavedState(parcel, null);
         case 7:
            return new FlaggedParcelableState(parcel, null);
         case 8:
            return new SearchSavedState(parcel, null);
         case 9:
            return new TabSavedState(parcel, null);
         case 10:
            return new GroupSavedState(parcel, null);
         case 11:
            return new ChipSavedState(parcel, null);
         case 12:
            return new SpinnerSavedState(parcel, null);
         case 13:
            return new TextSavedState(parcel, null);
         case 14:
            return new CheckableSavedState(parcel, null);
         case 15:
            return new SliderSavedState(parcel, null);
         case 16:
            return new ErrorSavedState(parcel, null);
         case 17:
            return new DrawerSavedState(parcel, null);
         default:
            // The constructor reads the base fields, then count, offset and extra are read in that
            // fixed order; whatever writes this state must put them in the parcel in the same
            // order after the base fields, or each later read is shifted.
            GenericSavedState genericState = new GenericSavedState(parcel, null);
            genericState.count = parcel.readInt();
            genericState.offset = parcel.readInt();
            genericState.extra = parcel.readParcelable(null);
            return genericState;
      }
   }

   @Override
   public Object createFromParcel(Parcel parcel, ClassLoader loader) {
      byte currentKind = this.kind;
      SavedStateBase state = null;
      switch (currentKind) {
         case 0:
            // Same check as the one-argument overload, but the super state is unparcelled with the
            // caller's loader.
            Parcelable superState = parcel.readParcelable(loader);
            if (superState == null) {
               state = ParcelableState.EMPTY_STATE;
            } else {
               Preconditions.fail("superState must be null");
            }

            return state;
         case 1:
            return new ScrollSavedState(parcel, loader);
         case 2:
            return new BottomSheetSavedState(parcel, loader);
         case 3:
            return new CheckedSavedState(parcel, loader);
         case 4:
            return new SparseParcelableState(parcel, loader);
         case 5:
            return new PagerSavedState(parcel, loader);
         case 6:
            return new FilterSavedState(parcel, loader);
         case 7:
            return new FlaggedParcelableState(parcel, loader);
         case 8:
            return new SearchSavedState(parcel, loader);
         case 9:
            return new TabSavedState(parcel, loader);
         case 10:
            return new GroupSavedState(parcel, loader);
         case 11:
            return new ChipSavedState(parcel, loader);
         case 12:
            return new SpinnerSavedState(parcel, loader);
         case 13:
            return new TextSavedState(parcel, loader);
         case 14:
            return new CheckableSavedState(parcel, loader);
         case 15:
            return new SliderSavedState(parcel, loader);
         case 16:
            return new ErrorSavedState(parcel, loader);
         case 17:
            return new DrawerSavedState(parcel, loader);
         default:
            // Same read order as the one-argument overload, with the caller's loader passed to
            // both the constructor and the extra parcelable.
            GenericSavedState genericState = new GenericSavedState(parcel, loader);
            genericState.count = parcel.readInt();
            genericState.offset = parcel.readInt();
            genericState.extra = parcel.readParcelable(loader);
            return genericState;
      }
   }

   @Override
   public Object[] newArray(int size) {
      // The array type for each kind must match what createFromParcel returns; kind 0 allocates
      // ParcelableState, the class holding EMPTY_STATE, and any unlisted kind allocates
      // GenericSavedState.
      switch (this.kind) {
         case 0:
            return new ParcelableState[size];
         case 1:
            return new ScrollSavedState[size];
         case 2:
            return new BottomSheetSavedState[size];
         case 3:
            return new CheckedSavedState[size];
         case 4:
            return new SparseParcelableState[size];
         case 5:
            return new PagerSavedState[size];
         case 6:
            return new FilterSavedState[size];
         case 7:
            return new FlaggedParcelableState[size];
         case 8:
            return new SearchSavedState[size];
         case 9:
            return new TabSavedState[size];
         case 10:
            return new GroupSavedState[size];
         case 11:
            return new ChipSavedState[size];
         case 12:
            return new SpinnerSavedState[size];
         case 13:
            return new TextSavedState[size];
         case 14:
            return new CheckableSavedState[size];
         case 15:
            return new SliderSavedState[size];
         case 16:
            return new ErrorSavedState[size];
         case 17:
            return new DrawerSavedState[size];
         default:
            return new GenericSavedState[size];
      }
   }
}
