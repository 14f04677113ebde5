/*
 * Keeps a bottom sheet behavior's state, peek height and three flags across view state saving. The
 * behavior constructor takes a snapshot, writeToParcel adds the five values as ints after the
 * superclass data, and the parcel constructor reads them back in the same order.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends ParcelableState {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new ParcelableFactory((byte) 0x2);
    public final int state;
    public final int peekHeight;
    public final boolean hideable;
    public final boolean fitToContents;
    public final boolean skipCollapsed;

    /**
     * Reads must follow the write order exactly. A flag is true only when its int is 1; any other
     * value gives false.
     */
    public BottomSheetSavedState(Parcel source, ClassLoader classLoader) {
        super(source, classLoader);
        this.state = source.readInt();
        this.peekHeight = source.readInt();
        this.hideable = source.readInt() == 1;
        this.fitToContents = source.readInt() == 1;
        this.skipCollapsed = source.readInt() == 1;
    }

    public BottomSheetSavedState(BottomSheetBehavior bottomSheetBehavior) {
        // Starts from the empty parent state, so a snapshot carries no superclass view state.
        super(AbsSavedState.EMPTY_STATE);
        this.state = bottomSheetBehavior.S;
        this.peekHeight = bottomSheetBehavior.i;
        this.hideable = bottomSheetBehavior.e;
        this.fitToContents = bottomSheetBehavior.M;
        this.skipCollapsed = bottomSheetBehavior.N;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.state);
        out.writeInt(this.peekHeight);
        out.writeInt(this.hideable ? 1 : 0);
        out.writeInt(this.fitToContents ? 1 : 0);
        out.writeInt(this.skipCollapsed ? 1 : 0);
    }
}
