/*
 * Lets a ScrollView or RecyclerView child that cannot scroll any further up be dragged straight
 * down inside its layout, to at most 65% of the layout height. On release, the child slides to a
 * spot set by its position plus its fling speed. Horizontal drags are frozen by returning the
 * child's current left.
 */
package com.oh.bro.view.MyD.GenericDr;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.adblock.obfuscated.DragHelper;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyD.MyMainLayout;

@SuppressWarnings("FieldCanBeLocal")
final class MyGenericBaseLayoutHelper extends DragHelper.Callback {

    private static final int FRICTION = 5;
    private final MyGenericBaseLayout myGenericBaseLayout;
    private final MyMainLayout webviewContainer;

    MyGenericBaseLayoutHelper(MyGenericBaseLayout myGenericBaseLayout) {
        this.myGenericBaseLayout = myGenericBaseLayout;
        // The cast needs the layout to sit inside a MainActivity whose tab manager already exists;
        // any other context throws here.
        MainActivity activity = (MainActivity) myGenericBaseLayout.getContext();
        this.webviewContainer = activity.myTabMgr.webviewContainer;
    }

    @Override
    public boolean tryCaptureView(@NonNull View child, int pointerId) {
        // Capture needs a scroll container that is at its top (canScrollVertically with a negative
        // value checks upward) or is already pulled down, and no horizontal swipe in progress.
        return (child instanceof ScrollView || child instanceof RecyclerView) && (!child.canScrollVertically(-10) || child.getY() > 0) && !webviewContainer.isSwipedHorizontally();
    }

    @Override
    public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
        int paddingTop = myGenericBaseLayout.getPaddingTop();
        // Dragging is limited to 65% of the layout height
        int paddingBottom = myGenericBaseLayout.getHeight() * 65 / 100;
        return Math.min(Math.max(top, paddingTop), paddingBottom);
    }

    @Override
    public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);

        // The velocity is divided by FRICTION: top 200 with yvel 1000 gives 400. That value is
        // then kept between 0 and 65% of the measured height, which is 650 for a height of 1000.
        int top = (int) (releasedChild.getTop() + yvel / FRICTION);
        int verticalOpenTarget = myGenericBaseLayout.getMeasuredHeight() * 65 / 100;
        if (top < 0) top = 0;
        else if (top > verticalOpenTarget) top = verticalOpenTarget;
        myGenericBaseLayout.getDragHelper().smoothSlideTo(releasedChild, releasedChild.getLeft(), top);
        myGenericBaseLayout.invalidate();
    }

    @Override
    public int getViewVerticalDragRange(@NonNull View child) {
        return myGenericBaseLayout.getMeasuredHeight() * 65 / 100;
    }

    @Override
    public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
        return child.getLeft();
    }
}
