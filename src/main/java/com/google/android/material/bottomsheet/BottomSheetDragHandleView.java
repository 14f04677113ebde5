// Stand-in for Material Components' BottomSheetDragHandleView (com.google.android.material:material),
// which no registry here serves. It lives with the sources beside the BottomSheetBehavior
// stand-in, which it drives.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The handle at the top of a bottom sheet: a tap expands a collapsed sheet and collapses (or hides)
 * an expanded one.
 */
public class BottomSheetDragHandleView extends ImageView {
    /** The default style resource of the handle; this stand-in has none. */
    public static int q;

    /** The behavior of the sheet the handle is in, found when the handle is attached. */
    public BottomSheetBehavior<?> h;

    public BottomSheetDragHandleView(Context context) {
        this(context, null);
    }

    public BottomSheetDragHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap runs c and drops its result, so a tap on a handle outside any sheet does nothing.
        setOnClickListener(view -> c());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The behavior is looked up on every attach, so a handle moved into another sheet drives
        // that sheet.
        h = findParentBehavior();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared on detach, so c does nothing until the handle is attached again.
        h = null;
        super.onDetachedFromWindow();
    }

    private BottomSheetBehavior<?> findParentBehavior() {
        View view = this;
        // Starts at the handle itself and climbs through its parents; the first view whose
        // CoordinatorLayout params carry a BottomSheetBehavior wins. The climb ends at a parent
        // that is not a View, which gives null.
        while (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BottomSheetBehavior) {
                return (BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /** Expands or collapses the sheet; returns false when the handle is in no sheet. */
    public boolean c() {
        BottomSheetBehavior<?> behavior = h;
        if (behavior == null) {
            return false;
        }
        int state = behavior.S;
        int next;
        // Collapsed goes to expanded; expanded goes to hidden only when both N and M are true, and
        // to collapsed otherwise. Any other state, such as hidden, returns false and changes
        // nothing.
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            next = BottomSheetBehavior.STATE_EXPANDED;
        } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
            next = behavior.N && behavior.M ? BottomSheetBehavior.STATE_HIDDEN : BottomSheetBehavior.STATE_COLLAPSED;
        } else {
            return false;
        }
        // Hidden is chosen only when M is already true, so M never drops the request.
        behavior.M(next);
        return true;
    }
}
