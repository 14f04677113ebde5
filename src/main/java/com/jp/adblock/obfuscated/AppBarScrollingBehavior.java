/*
 * Sizes and places a CoordinatorLayout child relative to an AppBarLayout. measureChild gives a
 * match-parent or wrap-content child the free height plus the bar's total scroll range, so the
 * child can fill the space the bar leaves when it scrolls away. layoutChild then places the
 * measured child under the bar's bottom edge by its gravity, moves it up by computeOffset, and
 * stores the resulting gap in layoutGap. The two Rect fields are scratch space that each layout
 * overwrites.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

public abstract class AppBarScrollingBehavior extends OffsetBehavior {
    /**
     * Largest upward shift computeOffset can return; at 0 the child is never shifted.
     */
    public int overlapRange;
    public final Rect parentRect = new Rect();
    public final Rect childRect = new Rect();
    /**
     * Distance from the bar's bottom to the child's top after gravity, or 0 when no app bar is
     * found.
     */
    public int layoutGap = 0;

    public AppBarScrollingBehavior() {
    }

    @Override
    public final boolean measureChild(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3) {
        int i5 = view.getLayoutParams().height;
        // Only heights -1 (MATCH_PARENT) and -2 (WRAP_CONTENT) are measured here; fixed heights,
        // or no app bar, return false and leave measuring to the parent.
        if (i5 == -1 || i5 == -2) {
            AppBarLayout appBarLayout = AppBarLayout.ScrollingViewBehavior.z(coordinatorLayout.k(view));
            if (appBarLayout == null) {
                return false;
            }
            int size = View.MeasureSpec.getSize(i3);
            // A height spec of size 0 falls back to the coordinator's current height. When the bar
            // fits system windows the top and bottom insets are added back, e.g. 1000 with insets
            // 50 and 100 gives 1150.
            if (size > 0) {
                if (appBarLayout.getFitsSystemWindows()) {
                    WindowInsets lastWindowInsets = coordinatorLayout.getRootWindowInsets();
                    if (lastWindowInsets != null) {
                        int topInset = lastWindowInsets.getSystemWindowInsetTop();
                        size += lastWindowInsets.getSystemWindowInsetBottom() + topInset;
                    }
                }
            } else {
                size = coordinatorLayout.getHeight();
            }
            // Example: size 1150, scroll range 200 and bar height 300 give 1350; outside the
            // search bar case the bar height is then subtracted to give 1050.
            int availableHeight = appBarLayout.getTotalScrollRange() + size;
            int measuredHeight = appBarLayout.getMeasuredHeight();
            // the search bar scrolls the content up under itself instead of shrinking it
            if (this instanceof SearchBar.ScrollingViewBehavior) {
                view.setTranslationY(-measuredHeight);
            } else {
                view.setTranslationY(0.0f);
                availableHeight -= measuredHeight;
            }
            // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST, so a
            // match-parent child gets exactly this height and a wrap-content child at most this
            // height.
            coordinatorLayout.r(i, i2, View.MeasureSpec.makeMeasureSpec(availableHeight, i5 == -1 ? 1073741824 : Integer.MIN_VALUE), view);
            return true;
        }
        return false;
    }

    @Override
    public final void layoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        int i2;
        AppBarLayout appBarLayout = AppBarLayout.ScrollingViewBehavior.z(coordinatorLayout.k(view));
        if (appBarLayout != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            int paddingLeft = coordinatorLayout.getPaddingLeft() + params.leftMargin;
            int bottom = appBarLayout.getBottom() + params.topMargin;
            int width = (coordinatorLayout.getWidth() - coordinatorLayout.getPaddingRight()) - params.rightMargin;
            // The bottom of the frame is pushed down by the bar's bottom, giving the child room
            // below the visible area.
            int height = ((coordinatorLayout.getHeight() + appBarLayout.getBottom()) - coordinatorLayout.getPaddingBottom()) - params.bottomMargin;
            Rect rect = this.parentRect;
            rect.set(paddingLeft, bottom, width, height);
            WindowInsets lastWindowInsets = coordinatorLayout.getRootWindowInsets();
            // Side insets are taken off only when the coordinator fits system windows and the
            // child does not, so a child handling its own insets is not inset here too.
            if (lastWindowInsets != null && coordinatorLayout.getFitsSystemWindows() && !view.getFitsSystemWindows()) {
                rect.left = lastWindowInsets.getSystemWindowInsetLeft() + rect.left;
                rect.right -= lastWindowInsets.getSystemWindowInsetRight();
            }
            int i3 = params.gravity;
            if (i3 == 0) {
                // 8388659 is Gravity.START | Gravity.TOP, used when the child sets no gravity.
                i3 = 8388659;
            }
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            Rect rect2 = this.childRect;
            Gravity.apply(i3, measuredWidth, measuredHeight, rect, rect2, i);
            int computeOffset = computeOffset(appBarLayout);
            // Top and bottom move by the same offset, so the child keeps its measured height.
            view.layout(rect2.left, rect2.top - computeOffset, rect2.right, rect2.bottom - computeOffset);
            i2 = rect2.top - appBarLayout.getBottom();
        } else {
            coordinatorLayout.q(view, i);
            i2 = 0;
        }
        this.layoutGap = i2;
    }

    public final int computeOffset(View view) {
        // Computes f = y / (scroll range - pre-scroll range) + 1, where y comes from the bar's
        // BaseBehavior (0 for other behaviors), then scales overlapRange by f and clamps to
        // 0..overlapRange. f stays 0 unless the pre-scroll range is 0 or scroll range plus y
        // exceeds it. Example: overlapRange 100, scroll range 300, pre-scroll 100 and y of -100
        // give range 200, f = 0.5 and an offset of 50.
        if (this.overlapRange == 0) {
            return 0;
        }
        float f = 0.0f;
        if (view instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) view;
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            int downNestedPreScrollRange = appBarLayout.getDownNestedPreScrollRange();
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).behavior;
            int y = behavior instanceof AppBarLayout.BaseBehavior ? ((AppBarLayout.BaseBehavior) behavior).y() : 0;
            if (downNestedPreScrollRange == 0 || totalScrollRange + y > downNestedPreScrollRange) {
                int range = totalScrollRange - downNestedPreScrollRange;
                if (range != 0) {
                    f = (float) y / range + 1.0f;
                }
            }
        }
        int i = this.overlapRange;
        return FileIntents.clampInt((int) (f * i), 0, i);
    }

    /**
     * The int argument is not used; the superclass always receives 0.
     */
    public AppBarScrollingBehavior(int i) {
        super(0);
    }
}
