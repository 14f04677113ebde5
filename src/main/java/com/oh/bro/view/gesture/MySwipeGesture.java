/*
 * Turns raw touch events into swipe and tap callbacks. onTouch passes each MotionEvent to an
 * Android GestureDetector, and its inner listener relays each gesture to a matching method on the
 * outer class. Flings are sorted by their dominant axis into one of four swipe hooks. The base
 * hooks do nothing and the boolean ones return false, so a subclass overrides the public ones it
 * needs.
 */
package com.oh.bro.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class MySwipeGesture implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public MySwipeGesture(Context ctx) {
        // The listener is an inner class, so its callbacks reach this instance's hooks, including
        // any subclass overrides.
        gestureDetector = new GestureDetector(ctx, new MyGestureListener());
    }

    public void onSwipeLeft() {

    }

    public void onSwipeRight() {

    }

    public void onSwipeToTop() {

    }

    public void onSwipeToBottom() {

    }

    /**
     * Being private, this cannot be overridden, so context clicks are always reported as
     * unhandled.
     */
    private boolean onContextClickMy(MotionEvent e) {
        return false;
    }

    public boolean onSingleTapConfirmedMy(MotionEvent e) {
        return false;
    }


    public boolean onSingleTapUpMy(MotionEvent e) {
        return false;
    }

    public boolean onDoubleTapMy(MotionEvent e) {
        return false;
    }

    public boolean onDoubleTapEventMy(MotionEvent e) {
        return false;
    }

    /**
     * Its result is what onTouch returns for the initial down event, which tells the view whether
     * the listener consumed it.
     */
    public boolean onDownMy(MotionEvent e) {
        return false;
    }

    public void onShowPressMy(MotionEvent e) {

    }

    public void onLongPressMy(MotionEvent e) {

    }

    public boolean onScrollMy(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    private final class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Both limits compare against absolute values: the travel distance in event coordinates
         * and the fling velocity.
         */
        private static final int SWIPE_THRESHOLD = 50;
        private static final int SWIPE_VELOCITY_THRESHOLD = 50;

        @Override
        public boolean onContextClick(MotionEvent e) {
            return onContextClickMy(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return onSingleTapConfirmedMy(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return onSingleTapUpMy(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return onDoubleTapMy(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return onDoubleTapEventMy(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return onDownMy(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            onShowPressMy(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            onLongPressMy(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return onScrollMy(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Any exception while reading the events is printed and swallowed, so touch dispatch
            // carries on.
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Ties go to the vertical branch. For example, diffX = 80, diffY = -30 and
                // velocityX = 400 is horizontal, and both limits of 50 are exceeded, so
                // onSwipeRight runs.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeToBottom();
                        } else {
                            onSwipeToTop();
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // The super result is returned, so a fling is not reported as consumed even when a
            // swipe hook ran.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
