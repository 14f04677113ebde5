package com.oh.bro.view.MyD.Base;

import android.view.View;

import androidx.annotation.NonNull;

import com.jp.adblock.obfuscated.DragHelper;
import com.jp.adblock.obfuscated.SwipeAction;
import com.jp.adblock.obfuscated.TabWebView;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

@SuppressWarnings("FieldCanBeLocal")
final class MyBaseLayoutHelper extends DragHelper.Callback {

    private static final int FRICTION = 5;
    private final MyBaseLayout myBaseLayout;
    private final SwipeAction webviewContainer;

    MyBaseLayoutHelper(MyBaseLayout myBaseLayout) {
        this.myBaseLayout = myBaseLayout;
        // The cast assumes this layout was inflated with a MainActivity context whose tabsManager
        // is already set; any other context throws ClassCastException here.
        MainActivity activity = (MainActivity) myBaseLayout.getContext();
        this.webviewContainer = activity.tabsManager.tabContainer;
    }

    @Override
    public boolean tryCaptureView(@NonNull View child, int pointerId) {
        if (!MyPrefMgr.isSwipeToReachPageTop()) return false;
        // A child already pulled down (y > 0) can always be recaptured; otherwise only a TabWebView
        // pulled past its page top (overScrolled), and only while no horizontal swipe is active.
        return child.getY() > 0 || (child instanceof TabWebView && ((TabWebView) child).overScrolled && !webviewContainer.swipedHorizontally);
    }

    @Override
    public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
        int paddingTop = myBaseLayout.getPaddingTop();
        // Dragging is limited to 65% of the layout height
        int paddingBottom = myBaseLayout.getHeight() * 65 / 100;
        // Example: height 1000, paddingTop 40 gives a top between 40 and 650.
        return Math.min(Math.max(top, paddingTop), paddingBottom);
    }

    @Override
    public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);

        // Fling projection: top 200 with yvel 1500 gives 200 + 300 = 500, then clamped to 0..65%
        // of measured height.
        int top = (int) (releasedChild.getTop() + yvel / FRICTION);
        int verticalOpenTarget = myBaseLayout.getMeasuredHeight() * 65 / 100;
        if (top < 0) top = 0;
        else if (top > verticalOpenTarget) top = verticalOpenTarget;
        myBaseLayout.getDragHelper().smoothSlideTo(releasedChild, releasedChild.getLeft(), top);
        myBaseLayout.invalidate();
    }

    @Override
    public int getViewVerticalDragRange(@NonNull View child) {
        return myBaseLayout.getMeasuredHeight() * 65 / 100;
    }

    @Override
    public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
        // Returning the current left keeps the view from moving sideways.
        return child.getLeft();
    }
}
