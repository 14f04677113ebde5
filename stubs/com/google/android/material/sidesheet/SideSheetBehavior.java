// Stand-in for Material Components' SideSheetBehavior (com.google.android.material:material), which
// no registry here serves: the members this program calls.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

/**
 * Makes a child of a CoordinatorLayout a sheet at the right edge that is either expanded over the
 * content or hidden past the edge. Nothing creates one; it holds what the program's deferred
 * settle step reads and calls.
 */
public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_HIDDEN = 5;

    /** The sheet, once laid out. */
    public WeakReference<V> s;

    /** Puts the sheet where the state puts it: past the parent's right edge and invisible when hidden, else at that edge. */
    public void z(View child, int state, boolean releasing) {
        int right = child.getParent() instanceof View ? ((View) child.getParent()).getWidth() : child.getRight();
        int left = state == STATE_HIDDEN ? right : right - child.getWidth();
        // Jumps straight to the end position and ignores releasing; the library settles the sheet
        // with a ViewDragHelper animation.
        child.offsetLeftAndRight(left - child.getLeft());
        child.setVisibility(state == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
    }
}
