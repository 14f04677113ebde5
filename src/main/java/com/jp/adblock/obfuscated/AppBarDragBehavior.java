/*
 * Lets the user drag an AppBarLayout directly by touch and fling it after release.
 * onInterceptTouchEvent decides on a down event whether a drag may start, and takes over the
 * gesture once a move passes the touch slop. onTouchEvent then shifts the header offset on each
 * move and, on up, flings through an OverScroller that a posted FlingRunnable advances. Both
 * handlers share the pointer id, last Y, velocity tracker and dragging flag, and all of these
 * reset on up or cancel.
 */
package com.jp.adblock.obfuscated;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

/**
 * Instances must really be AppBarLayout.BaseBehavior and be attached to an AppBarLayout, because
 * both touch handlers cast this and the view to those types and would throw ClassCastException
 * otherwise.
 */
public abstract class AppBarDragBehavior extends OffsetBehavior {
    /**
     * -1 means no pointer is tracked, and move events are ignored until a down event sets it.
     */
    public int activePointerId;
    /**
     * The fling currently posted to the view, kept so that a new release can remove it before
     * posting another.
     */
    public FlingRunnable pendingFling;
    /**
     * Created lazily on the first release and reused afterwards; a later down event aborts its
     * running fling.
     */
    public OverScroller scroller;
    public boolean dragging;
    public int lastMotionY;
    public int touchSlop;
    public VelocityTracker velocityTracker;

    public final void setHeaderOffset(CoordinatorLayout coordinatorLayout, View view, int offset) {
        // Passes the widest int bounds, so only the subclass's setHeaderTopBottomOffset limits the
        // offset.
        setHeaderTopBottomOffset(coordinatorLayout, view, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        // A negative value means the slop has not been read yet, so it is fetched once from
        // ViewConfiguration and cached.
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // Action 2 is ACTION_MOVE: while a drag is armed, the gesture is taken over once the
        // finger has moved more than the slop from the last recorded Y.
        if (motionEvent.getActionMasked() == 2 && this.dragging) {
            int pointerId = this.activePointerId;
            if (pointerId == -1) {
                return false;
            }
            int pointerIndex = motionEvent.findPointerIndex(pointerId);
            if (pointerIndex == -1) {
                return false;
            }
            int y = (int) motionEvent.getY(pointerIndex);
            if (Math.abs(y - this.lastMotionY) > this.touchSlop) {
                this.lastMotionY = y;
                return true;
            }
        }
        // Action 0 is ACTION_DOWN: the old pointer is cleared and the code decides afresh whether
        // this gesture may drag the header.
        if (motionEvent.getActionMasked() == 0) {
            this.activePointerId = -1;
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) this;
            AppBarLayout appBarLayout = (AppBarLayout) view;
            Reference reference = baseBehavior.q;
            boolean canDrag = false;
            // Only start dragging when the scrolling child is shown and already at its top
            if (reference != null) {
                View scrollingChild = (View) reference.get();
                if (scrollingChild != null && scrollingChild.isShown() && !scrollingChild.canScrollVertically(-1)) {
                    canDrag = coordinatorLayout.o(view, x, y);
                }
            } else {
                canDrag = coordinatorLayout.o(view, x, y);
            }
            this.dragging = canDrag;
            if (canDrag) {
                this.lastMotionY = y;
                this.activePointerId = motionEvent.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                OverScroller overScroller = this.scroller;
                // Touching during a fling stops it and intercepts at once, so the rest of the
                // gesture goes to onTouchEvent.
                if (overScroller != null && !overScroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        // Each event seen here is fed to the tracker, if one exists, so the release velocity
        // covers the whole gesture.
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        boolean flung = false;
        boolean reset;
        // Action 1 is ACTION_UP: a fling happens only if a tracker exists, which is the case only
        // when a down event armed a drag.
        if (actionMasked == 1) {
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.addMovement(motionEvent);
                // Units of 1000 give the velocity in pixels per second.
                this.velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                AppBarLayout appBarLayout = (AppBarLayout) view;
                // The fling's Y range runs from this negated total scroll range up to 0, so the
                // flung offset stays inside it.
                int totalScrollRange = -appBarLayout.getTotalScrollRange();
                FlingRunnable flingRunnable = this.pendingFling;
                // Any fling still posted is removed first, so two runnables never drive the same
                // scroller.
                if (flingRunnable != null) {
                    view.removeCallbacks(flingRunnable);
                    this.pendingFling = null;
                }
                OverScroller overScroller = this.scroller;
                if (overScroller == null) {
                    overScroller = new OverScroller(view.getContext());
                    this.scroller = overScroller;
                }
                overScroller.fling(0, getTopAndBottomOffset(), 0, Math.round(yVelocity), 0, 0, totalScrollRange, 0);
                // If the scroller still has steps left, a FlingRunnable runs on the next animation
                // frame; otherwise the fling ended at once and the BaseBehavior calls below run
                // directly.
                if (this.scroller.computeScrollOffset()) {
                    FlingRunnable newFling = new FlingRunnable(this, coordinatorLayout, view);
                    this.pendingFling = newFling;
                    view.postOnAnimation(newFling);
                } else {
                    AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) this;
                    baseBehavior.F(coordinatorLayout, appBarLayout);
                    if (appBarLayout.o) {
                        appBarLayout.g(appBarLayout.h(AppBarLayout.BaseBehavior.C(coordinatorLayout)));
                    }
                }
                // The release counts as handled even though the reset below clears dragging.
                flung = true;
            }
            reset = true;
        } else if (actionMasked == 2) {
            int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
            if (pointerIndex == -1) {
                return false;
            }
            int y = (int) motionEvent.getY(pointerIndex);
            int dy = this.lastMotionY - y;
            this.lastMotionY = y;
            AppBarLayout appBarLayout = (AppBarLayout) view;
            int minOffset = -appBarLayout.getDownNestedScrollRange() + appBarLayout.getTopInset();
            setHeaderTopBottomOffset(coordinatorLayout, view, getTopBottomOffset() - dy, minOffset, 0);
            reset = false;
        } else if (actionMasked == 3) {
            reset = true;
        } else {
            // Action 6 is ACTION_POINTER_UP; any other action leaves the state as it is.
            if (actionMasked == 6) {
                // The primary pointer went up: continue with the other one
                int newIndex = motionEvent.getActionIndex() == 0 ? 1 : 0;
                this.activePointerId = motionEvent.getPointerId(newIndex);
                // Adding 0.5 before the cast rounds Y to the nearest pixel instead of truncating
                // it.
                this.lastMotionY = (int) (motionEvent.getY(newIndex) + 0.5f);
            }
            reset = false;
        }
        // Up and cancel end the gesture. The tracker is recycled and nulled, so the next drag
        // obtains a fresh one and the add below skips it.
        if (reset) {
            this.dragging = false;
            this.activePointerId = -1;
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.recycle();
                this.velocityTracker = null;
            }
        }
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
        }
        // True while dragging, and also on an up that started a fling.
        return this.dragging || flung;
    }

    /**
     * Current offset, used as the starting point for each move step.
     */
    public abstract int getTopBottomOffset();

    /**
     * Receives the target offset and the bounds to keep it within; dragging passes 0 as the
     * maximum, and setHeaderOffset passes the full int range.
     */
    public abstract int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, View view, int offset, int minOffset, int maxOffset);

    public AppBarDragBehavior() {
    }

    public AppBarDragBehavior(int i) {
        super(i);
    }
}
