/*
 * Tracks touches on a parent's children, captures one child once movement passes the touch slop,
 * moves it with the finger as clamped by the Callback, and after release animates it with an
 * OverScroller that the owner must step with continueSettling each frame. The owner feeds events
 * through shouldInterceptTouchEvent and processTouchEvent. dragState moves between idle, dragging
 * and settling, each change is reported to the Callback, and going idle also drops the captured
 * view. Velocity comes from one VelocityTracker per gesture, recycled by cancel.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Lets the user drag children of a ViewGroup and settles them where they are released: the
 * Callback says which child may be captured, how far it may move and where it settles.
 */
public final class DragHelper {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    /**
     * Milliseconds; a settle lasts at least this long, and MAX_SETTLE_DURATION caps it.
     */
    private static final int BASE_SETTLE_DURATION = 256;
    private static final int MAX_SETTLE_DURATION = 600;
    /**
     * Quintic ease-out: t = 0.5 gives 1 - 0.5^5 = 0.96875, so most of the move happens early in
     * the animation.
     */
    private static final Interpolator QUINTIC = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    public final ViewGroup parent;
    public final Callback callback;
    public final OverScroller scroller;
    /**
     * Taken from ViewConfiguration, scaled to the screen density; movement must exceed it before
     * dragging captures a child.
     */
    public final int touchSlop;
    public final float maxVelocity;
    public final float minVelocity;
    public int dragState;
    public View capturedView;
    /**
     * -1 means no pointer; it is set on capture and reset by cancel and smoothSlideTo.
     */
    public int activePointerId = -1;
    public float initialX;
    public float initialY;
    public float lastX;
    public float lastY;
    /**
     * Created on the first tracked event and recycled by cancel, so it lives for a single gesture.
     */
    public VelocityTracker velocityTracker;
    /**
     * True only while onViewReleased runs.
     */
    public boolean releaseInProgress;

    public DragHelper(Context context, ViewGroup parent, Callback callback) {
        this.parent = parent;
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.maxVelocity = configuration.getScaledMaximumFlingVelocity();
        this.minVelocity = configuration.getScaledMinimumFlingVelocity();
        this.scroller = new OverScroller(context, QUINTIC);
    }

    /** Says which children may be dragged and where they may go. */
    public abstract static class Callback {
        /**
         * Returning false leaves the child uncaptured; it is asked again on later events.
         */
        public abstract boolean tryCaptureView(View child, int pointerId);

        public void onViewDragStateChanged(int state) {
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewCaptured(View capturedChild, int activePointerId) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        /**
         * A range of 0 on both axes means movement alone never captures the child, though a down
         * in processTouchEvent still can; the ranges also scale settle durations.
         */
        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        /**
         * The defaults pin the child to 0, so a callback must override the method for each axis it
         * lets move.
         */
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }
    }

    /** Returns true when the gesture should be taken from the children. */
    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        // A down always starts a fresh gesture: cancel drops the pointer and the previous tracker
        // before the new event is tracked.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancel();
        }
        trackVelocity(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                saveDown(event);
                View toCapture = findTopChildUnder((int) event.getX(), (int) event.getY());
                // Catching a settling view takes it over at once
                if (toCapture == this.capturedView && this.dragState == STATE_SETTLING) {
                    tryCaptureViewForDrag(toCapture, event.getPointerId(0));
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only an idle helper looks for a capture, and both the slop and the child are
                // taken from the down point, not from the finger's current position.
                if (this.dragState == STATE_IDLE) {
                    float dx = event.getX() - this.initialX;
                    float dy = event.getY() - this.initialY;
                    View toCapture = findTopChildUnder((int) this.initialX, (int) this.initialY);
                    if (toCapture != null && checkTouchSlop(toCapture, dx, dy)) {
                        tryCaptureViewForDrag(toCapture, event.getPointerId(0));
                    }
                }
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel before any capture ends the gesture without a release callback.
                cancel();
                break;
            default:
                break;
        }
        // Interception starts once a capture has put the helper in dragging.
        return this.dragState == STATE_DRAGGING;
    }

    public void processTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancel();
        }
        trackVelocity(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                saveDown(event);
                View toCapture = findTopChildUnder((int) event.getX(), (int) event.getY());
                // Here a down captures at once, without any slop, whenever the Callback allows it.
                tryCaptureViewForDrag(toCapture, event.getPointerId(0));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                if (this.dragState == STATE_DRAGGING) {
                    // Per-event deltas are truncated toward zero: from lastX 10.0 to x 10.7, dx is
                    // 0, yet lastX still becomes 10.7.
                    int dx = (int) (x - this.lastX);
                    int dy = (int) (y - this.lastY);
                    dragTo(this.capturedView.getLeft() + dx, this.capturedView.getTop() + dy, dx, dy);
                } else {
                    View toCapture = findTopChildUnder((int) this.initialX, (int) this.initialY);
                    // Before capture the slop is measured from the down point, not from the
                    // previous event.
                    if (toCapture != null && checkTouchSlop(toCapture, x - this.initialX, y - this.initialY)) {
                        tryCaptureViewForDrag(toCapture, event.getPointerId(0));
                    }
                }
                this.lastX = x;
                this.lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
                if (this.dragState == STATE_DRAGGING) {
                    // Release velocity is used only on a real up; a cancel releases with zero
                    // velocity.
                    releaseViewForPointerUp();
                }
                // cancel recycles the tracker only after the release has read its velocity, and
                // leaves capturedView and dragState as the release left them.
                cancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.dragState == STATE_DRAGGING) {
                    dispatchViewReleased(0.0f, 0.0f);
                }
                cancel();
                break;
            default:
                break;
        }
    }

    /**
     * Moves a settling view one frame on; returns true while it has further to go, so the owner
     * asks for another frame.
     */
    public boolean continueSettling() {
        if (this.dragState == STATE_SETTLING) {
            View view = this.capturedView;
            // computeScrollOffset returns false once the animation is over; the position is still
            // read so that the last frame is applied.
            boolean keepGoing = this.scroller.computeScrollOffset();
            int x = this.scroller.getCurrX();
            int y = this.scroller.getCurrY();
            // Deltas are taken from the view's current edges, not from the previous frame, so the
            // view lands exactly on the scroller's position.
            int dx = x - view.getLeft();
            int dy = y - view.getTop();
            if (dx != 0) {
                view.offsetLeftAndRight(dx);
            }
            if (dy != 0) {
                view.offsetTopAndBottom(dy);
            }
            if (dx != 0 || dy != 0) {
                this.callback.onViewPositionChanged(view, x, y, dx, dy);
            }
            // Reaching the final position ends the settle early instead of waiting out the whole
            // duration.
            if (keepGoing && x == this.scroller.getFinalX() && y == this.scroller.getFinalY()) {
                this.scroller.abortAnimation();
                keepGoing = false;
            }
            // Going idle also clears capturedView through setDragState.
            if (!keepGoing) {
                setDragState(STATE_IDLE);
            }
        }
        // Returns false whenever no settle is running.
        return this.dragState == STATE_SETTLING;
    }

    /**
     * Same as continueSettling: it advances the animation by a frame rather than only reporting on
     * it.
     */
    public boolean isAvailable() {
        return continueSettling();
    }

    public boolean settle() {
        return continueSettling();
    }

    /** Animates the child to the position; the owner drives it with continueSettling. */
    public boolean smoothSlideTo(View child, int finalLeft, int finalTop) {
        this.capturedView = child;
        // No pointer owns a slide started from code.
        this.activePointerId = -1;
        boolean started = forceSettleCapturedViewAt(finalLeft, finalTop);
        // setDragState clears capturedView only when the state changes, so when the helper was
        // already idle and no settle started, this clears it instead.
        if (!started && this.dragState == STATE_IDLE && this.capturedView != null) {
            this.capturedView = null;
        }
        return started;
    }

    public boolean slideTo(View child, int finalLeft, int finalTop) {
        return smoothSlideTo(child, finalLeft, finalTop);
    }

    public View findTopChildUnder(int x, int y) {
        // Scans from the last child, which is drawn on top, and takes the first whose bounds hold
        // the point; the right and bottom edges are exclusive.
        for (int i = this.parent.getChildCount() - 1; i >= 0; i--) {
            View child = this.parent.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Leaves dragState and capturedView alone; only the pointer and the tracker are reset.
     */
    public void cancel() {
        this.activePointerId = -1;
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
    }

    private void saveDown(MotionEvent event) {
        this.initialX = event.getX();
        this.initialY = event.getY();
        this.lastX = this.initialX;
        this.lastY = this.initialY;
    }

    private boolean forceSettleCapturedViewAt(int finalLeft, int finalTop) {
        View view = this.capturedView;
        int startLeft = view.getLeft();
        int startTop = view.getTop();
        int dx = finalLeft - startLeft;
        int dy = finalTop - startTop;
        // A zero move stops any running scroll, goes idle and returns false.
        if (dx == 0 && dy == 0) {
            this.scroller.abortAnimation();
            setDragState(STATE_IDLE);
            return false;
        }
        // The slower axis decides: the duration is the larger of the two axis durations.
        int duration = Math.max(axisDuration(dx, this.callback.getViewHorizontalDragRange(view), this.parent.getWidth()),
                axisDuration(dy, this.callback.getViewVerticalDragRange(view), this.parent.getHeight()));
        this.scroller.startScroll(startLeft, startTop, dx, dy, duration);
        setDragState(STATE_SETTLING);
        return true;
    }

    /** Longer moves take longer: 256 ms plus a share of it for the part of the range covered. */
    private static int axisDuration(int delta, int range, int fallbackRange) {
        if (delta == 0) {
            return 0;
        }
        // An axis with no drag range falls back to the parent's size, at least 1, so the division
        // never divides by zero.
        int total = range > 0 ? range : Math.max(1, fallbackRange);
        float rangeDelta = (float) Math.abs(delta) / total;
        // Delta 200 over range 800 gives (0.25 + 1) * 256 = 320 ms; a move over the whole range
        // gives 512, and the 600 cap applies only past about 1.34 ranges.
        return Math.min((int) ((rangeDelta + 1.0f) * BASE_SETTLE_DURATION), MAX_SETTLE_DURATION);
    }

    private boolean checkTouchSlop(View child, float dx, float dy) {
        boolean horizontal = this.callback.getViewHorizontalDragRange(child) > 0;
        boolean vertical = this.callback.getViewVerticalDragRange(child) > 0;
        // With both axes draggable the distance is Euclidean: dx 6 and dy 8 make 10 px, which
        // passes a slop of 8 because 100 > 64.
        if (horizontal && vertical) {
            return dx * dx + dy * dy > this.touchSlop * this.touchSlop;
        }
        if (horizontal) {
            return Math.abs(dx) > this.touchSlop;
        }
        if (vertical) {
            return Math.abs(dy) > this.touchSlop;
        }
        // A child with no drag range on either axis never passes the slop.
        return false;
    }

    private boolean tryCaptureViewForDrag(View toCapture, int pointerId) {
        // Capturing again the view already dragged by the same pointer changes nothing and still
        // succeeds.
        if (toCapture == this.capturedView && this.activePointerId == pointerId && this.dragState == STATE_DRAGGING) {
            return true;
        }
        if (toCapture != null && this.callback.tryCaptureView(toCapture, pointerId)) {
            this.activePointerId = pointerId;
            this.capturedView = toCapture;
            this.callback.onViewCaptured(toCapture, pointerId);
            setDragState(STATE_DRAGGING);
            return true;
        }
        return false;
    }

    private void dragTo(int left, int top, int dx, int dy) {
        View view = this.capturedView;
        int clampedX = left;
        int clampedY = top;
        int oldLeft = view.getLeft();
        int oldTop = view.getTop();
        if (dx != 0) {
            // Each axis is clamped only when it moved; the other stays where the view already is.
            clampedX = this.callback.clampViewPositionHorizontal(view, left, dx);
            view.offsetLeftAndRight(clampedX - oldLeft);
        }
        if (dy != 0) {
            clampedY = this.callback.clampViewPositionVertical(view, top, dy);
            view.offsetTopAndBottom(clampedY - oldTop);
        }
        if (dx != 0 || dy != 0) {
            // The reported dx and dy are what was actually applied after clamping, not the
            // finger's deltas.
            this.callback.onViewPositionChanged(view, clampedX, clampedY, clampedX - oldLeft, clampedY - oldTop);
        }
    }

    private void releaseViewForPointerUp() {
        // Velocity in pixels per second, capped at the system's maximum fling speed.
        this.velocityTracker.computeCurrentVelocity(1000, this.maxVelocity);
        float xvel = clampVelocity(this.velocityTracker.getXVelocity());
        float yvel = clampVelocity(this.velocityTracker.getYVelocity());
        dispatchViewReleased(xvel, yvel);
    }

    private float clampVelocity(float value) {
        float magnitude = Math.abs(value);
        // Speeds under the minimum fling speed count as 0, so a slow release gives no fling; above
        // the maximum the sign is kept and the magnitude capped.
        if (magnitude < this.minVelocity) {
            return 0.0f;
        }
        return magnitude > this.maxVelocity ? Math.signum(value) * this.maxVelocity : value;
    }

    private void dispatchViewReleased(float xvel, float yvel) {
        this.releaseInProgress = true;
        this.callback.onViewReleased(this.capturedView, xvel, yvel);
        this.releaseInProgress = false;
        // A callback that started a settle leaves the state at settling
        if (this.dragState == STATE_DRAGGING) {
            setDragState(STATE_IDLE);
        }
    }

    private void setDragState(int state) {
        // Setting the current state again fires no callback.
        if (this.dragState != state) {
            this.dragState = state;
            this.callback.onViewDragStateChanged(state);
            // The callback runs before capturedView is cleared, so it can still read the view that
            // was being moved.
            if (state == STATE_IDLE) {
                this.capturedView = null;
            }
        }
    }
}
