/*
 * Measures a gesture on the minimized bar from the raw screen coordinates of its down and up
 * events. When the gesture is a mostly vertical swipe, it asks the SwipeAction to show the
 * toolbar. The down position is kept in fields between the two events, so ACTION_DOWN must reach
 * this listener before ACTION_UP.
 */
package com.jp.adblock.obfuscated;

import android.view.MotionEvent;
import android.view.View;

import com.oh.bro.activity.MainActivity;

/**
 * Touch listener of the minimized toolbar bar: a vertical swipe of at least 24dp brings the full
 * toolbar back. Taps are left to the bar's click listener.
 */
public final class MinimizedBarTouchListener implements View.OnTouchListener {
    public final SwipeAction swipeAction;
    public final MainActivity activity;
    private float downX;
    private float downY;

    public MinimizedBarTouchListener(SwipeAction swipeAction, MainActivity activity) {
        this.swipeAction = swipeAction;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so the distance stays correct even if the bar
                // itself moves during the gesture.
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                // Returning false here leaves the tap to the click listener.
                return false;
            case MotionEvent.ACTION_UP: {
                float dx = event.getRawX() - this.downX;
                float dy = event.getRawY() - this.downY;
                // This is 24dp in pixels. At density 2.75 it is 66px, so an up event 70px below
                // the down point with 20px sideways counts as a swipe.
                float minDelta = 24.0f * view.getResources().getDisplayMetrics().density;
                if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) >= minDelta) {
                    this.swipeAction.showToolbarIfHidden();
                    // The swipe is consumed so it does not also count as a tap.
                    view.setPressed(false);
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }
}
