// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Slides a view off its edge (the bottom here) while the content scrolls down and back while it scrolls up.
 */
public class HideViewOnScrollBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_SCROLLED_OUT = 1;
    public static final int STATE_SCROLLED_IN = 2;

    /** Whether the view is scrolled out (1) or in (2). */
    public int m = STATE_SCROLLED_IN;
    private int height;

    public HideViewOnScrollBehavior() {
    }

    public HideViewOnScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int margin = params instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) params).bottomMargin : 0;
        height = child.getMeasuredHeight() + margin;
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
            View target, int axes, int type) {
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed,
            int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        if (dyConsumed > 0) {
            slideOut(child);
        } else if (dyConsumed < 0) {
            x(child);
        }
    }

    public boolean isScrolledIn() {
        return m == STATE_SCROLLED_IN;
    }

    /** Slides the view back into sight. */
    public void x(V child) {
        if (m == STATE_SCROLLED_IN) {
            return;
        }
        m = STATE_SCROLLED_IN;
        child.animate().cancel();
        child.animate().translationY(0).setDuration(225);
    }

    /** Slides the view out of sight past its edge. */
    public void slideOut(V child) {
        if (m == STATE_SCROLLED_OUT) {
            return;
        }
        m = STATE_SCROLLED_OUT;
        child.animate().cancel();
        child.animate().translationY(height).setDuration(175);
    }
}
