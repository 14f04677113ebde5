// Stand-in for Material Components' BottomSheetBehavior (com.google.android.material:material),
// which no registry here serves. It lives with the sources, not in stubs/, because its shape
// drawable is the program's own copy of the library's (BadgeShapeDrawable), so it builds only once
// that does.
package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jp.adblock.obfuscated.BadgeShapeDrawable;

import java.lang.ref.WeakReference;

/**
 * Makes a child of a CoordinatorLayout a sheet that rests at the bottom: collapsed, expanded or
 * hidden. Nothing creates one; it holds what the program's sheet handle and helpers read and call.
 */
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * State values held in S and passed to M. Dragging and settling describe a sheet in motion,
     * and M refuses both.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /** The current state. */
    public int S = STATE_COLLAPSED;
    /** Whether the sheet can be hidden. */
    public boolean M;
    /** Whether the sheet skips the collapsed state when hidden from expanded. */
    public boolean N;
    /** The sheet's background shape, when it has one. */
    public BadgeShapeDrawable m;
    /** The sheet this behavior moves, once laid out. */
    public WeakReference<V> b0;

    /** Enters the state; a sheet that can't be hidden stays where it is. */
    public void M(int state) {
        // Passing 1 or 2 throws IllegalArgumentException naming the state, and nothing changes.
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == STATE_DRAGGING ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        // A request to hide is ignored unless M is true, and S keeps its value.
        if (state == STATE_HIDDEN && !M) {
            return;
        }
        // Any other value, including one outside the constants, is stored unchecked; only S
        // changes here.
        S = state;
    }
}
