/*
 * Snaps a RecyclerView so that the child nearest the middle of its scroll axis ends up centred.
 * attachToRecyclerView hooks the shared scroll listener and this object as fling listener onto the
 * view, then snaps once right away. A snap finds the centre view, turns its offset from the middle
 * into a dx and dy, and smooth-scrolls by them. Axis helpers are cached per layout manager and
 * rebuilt when the manager changes.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends FlingHandler {
    public RecyclerView recyclerView;
    public LinearAxisHelper verticalHelper;
    public LinearAxisHelper horizontalHelper;
    public final SnapScrollListener scrollListener = new SnapScrollListener(this);

    /**
     * Signed distance from the child's centre to the middle of the padded space; positive means
     * the child sits past the middle. Example: start 100 and size 200 give centre 200, and total
     * space 300 with padding 0 gives middle 150, so the result is 50.
     */
    public static int distanceToCenter(View view, AxisHelper axisHelper) {
        int start = axisHelper.getChildStart(view);
        int childCenter = (axisHelper.getChildSize(view) / 2) + start;
        int startAfterPadding = axisHelper.getStartAfterPadding();
        return childCenter - ((axisHelper.getTotalSpace() / 2) + startAfterPadding);
    }

    /**
     * Scans every attached child for the smallest absolute distance from the middle; on a tie the
     * earlier child wins because the test is strict. No children gives null.
     */
    public static View findCenterView(RecyclerView.LayoutManager layoutManager, AxisHelper axisHelper) {
        int childCount = layoutManager.getChildCount();
        View view = null;
        if (childCount == 0) {
            return null;
        }
        int startAfterPadding = axisHelper.getStartAfterPadding();
        int center = (axisHelper.getTotalSpace() / 2) + startAfterPadding;
        int i = Integer.MAX_VALUE;
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = layoutManager.getChildAt(i2);
            int start = axisHelper.getChildStart(childAt);
            int distance = Math.abs((axisHelper.getChildSize(childAt) / 2) + start - center);
            if (distance < i) {
                view = childAt;
                i = distance;
            }
        }
        return view;
    }

    public final void attachToRecyclerView(RecyclerView recyclerView) {
        RecyclerView recyclerView2 = this.recyclerView;
        // Attaching the same view again does nothing. A previous view loses both listeners before
        // the new one is taken.
        if (recyclerView2 != recyclerView) {
            SnapScrollListener listener = this.scrollListener;
            if (recyclerView2 != null) {
                recyclerView2.removeOnScrollListener(listener);
                this.recyclerView.setOnFlingListener(null);
            }
            this.recyclerView = recyclerView;
            if (recyclerView != null) {
                if (recyclerView.getOnFlingListener() == null) {
                    this.recyclerView.addOnScrollListener(listener);
                    this.recyclerView.setOnFlingListener(this);
                    new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
                    snapToTarget();
                    return;
                }
                // An existing fling listener on the new view is reported here, after the
                // recyclerView field already points at that view and without adding this helper's
                // listeners.
                Failures.illegalState("An instance of OnFlingListener already set.");
            }
        }
    }

    /**
     * Index 0 holds the horizontal distance and index 1 the vertical one; an axis the manager
     * cannot scroll gets 0.
     */
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        int[] iArr = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            iArr[0] = distanceToCenter(view, getHorizontalHelper(layoutManager));
        } else {
            iArr[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            iArr[1] = distanceToCenter(view, getVerticalHelper(layoutManager));
        } else {
            iArr[1] = 0;
        }
        return iArr;
    }

    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is checked first, so a manager that scrolls both ways picks its centre view by
        // the vertical axis only.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    public final AxisHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        AxisHelper axisHelper = this.horizontalHelper;
        // The cached helper is reused only while it was built for this same layout manager.
        if (axisHelper != null && ((RecyclerView.LayoutManager) axisHelper.layoutManager) == layoutManager) {
            return axisHelper;
        }
        this.horizontalHelper = new LinearAxisHelper(layoutManager, (byte) 0);
        return this.horizontalHelper;
    }

    public final AxisHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        AxisHelper axisHelper = this.verticalHelper;
        if (axisHelper != null && ((RecyclerView.LayoutManager) axisHelper.layoutManager) == layoutManager) {
            return axisHelper;
        }
        this.verticalHelper = new LinearAxisHelper(layoutManager, (byte) 1);
        return this.verticalHelper;
    }

    public final void snapToTarget() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                View findSnapView = findSnapView(layoutManager);
                if (findSnapView != null) {
                    int[] iArr = calculateDistanceToFinalSnap(layoutManager, findSnapView);
                    int i = iArr[0];
                    // No scroll starts when the view is already centred on both axes, or when
                    // there is no view, manager or snap view.
                    if (i != 0 || iArr[1] != 0) {
                        this.recyclerView.smoothScrollBy(i, iArr[1]);
                    }
                }
            }
        }
    }
}
