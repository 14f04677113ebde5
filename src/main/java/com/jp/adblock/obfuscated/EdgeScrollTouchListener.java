/*
 * Auto-scrolls a ListView while a touch is held near its top or bottom edge. onTouch turns each
 * move position into a signed vertical velocity through computeScrollDelta and stores it in the
 * shared scroll state. When no edge scroll is held and the list can still move that way, it starts
 * a reusable scroll runnable, delayed by the tap timeout on the first move of a gesture. Lifting
 * or cancelling the touch calls updateScrollState. Nothing happens unless enabled is set.
 */
package com.jp.adblock.obfuscated;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

public final class EdgeScrollTouchListener implements View.OnTouchListener {
    /**
     * Read once when the class loads and copied into tapTimeout by each instance.
     */
    public static final int defaultTapTimeout;
    public boolean enabled;
    public final ScrollState3 scrollState = new ScrollState3();
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    public ScrollRunnable pendingScroll;
    public boolean isEdgeHeld;
    public boolean hasScrolled;
    public boolean isAnimating;
    public boolean isTouching;
    /**
     * Size of the edge zone on each axis as a fraction of the view size (index 0 horizontal, 1
     * vertical); 0.2 makes the zone a fifth of the view.
     */
    public final float[] normalizedSpeed = {0.0f, 0.0f};
    /**
     * Upper limit on the edge zone size in pixels; Float.MAX_VALUE means it never limits.
     */
    public final float[] maxSpeed = {Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * Multiplies the target view size to give the raw speed before it is clamped between min and
     * max velocity.
     */
    public final float[] accelerationScale = {0.0f, 0.0f};
    public final float[] minVelocity = {0.0f, 0.0f};
    public final float[] maxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    public final ListView targetView;
    public final int tapTimeout;
    public final ListView scrollTarget;

    public EdgeScrollTouchListener(ListView targetView) {
        ScrollState3 scrollState = this.scrollState;
        scrollState.startTime = Long.MIN_VALUE;
        scrollState.lastTime = -1L;
        scrollState.lastOffset = 0L;
        this.targetView = targetView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Velocities are in pixels per millisecond: 1575 dp per second is rounded to pixels and
        // divided by 1000, so at density 2 this is 3150/1000 = 3.15, and the 315 dp minimum below
        // is 0.63.
        maxVelocity[0] = (((int) ((1575.0f * density) + 0.5f)) / 1000.0f);
        maxVelocity[1] = (((int) ((1575.0f * density) + 0.5f)) / 1000.0f);
        minVelocity[0] = (((int) ((density * 315.0f) + 0.5f)) / 1000.0f);
        minVelocity[1] = (((int) ((density * 315.0f) + 0.5f)) / 1000.0f);
        maxSpeed[0] = 3.4028235E38f;
        maxSpeed[1] = 3.4028235E38f;
        normalizedSpeed[0] = 0.2f;
        normalizedSpeed[1] = 0.2f;
        accelerationScale[0] = 0.001f;
        accelerationScale[1] = 0.001f;
        tapTimeout = defaultTapTimeout;
        scrollState.minDuration = 500;
        scrollState.maxDuration = 500;
        scrollTarget = targetView;
    }

    static {
        defaultTapTimeout = ViewConfiguration.getTapTimeout();
    }

    /**
     * Checks max first, so when min exceeds max any value above max still returns max.
     */
    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        return value < min ? min : value;
    }

    /**
     * Returns how deep distance lies in an edge zone of size edgeSize: 1 at the edge, falling
     * linearly to 0 at edgeSize, so distance 20 in a zone of 100 gives 0.8. A negative distance,
     * outside the view, counts as 1 only while an edge scroll is held, and a zero-size zone always
     * gives 0.
     */
    public final float computeEdgeRatio(float distance, float edgeSize) {
        if (edgeSize != 0.0f && distance < edgeSize) {
            if (distance >= 0.0f) {
                return 1.0f - (distance / edgeSize);
            }
            if (this.isEdgeHeld) {
                return 1.0f;
            }
        }
        return 0.0f;
    }

    /**
     * Subtracts the near-edge ratio from the far-edge ratio to get a value in -1..1, eases it with
     * the accelerate interpolator, then scales it by accelerationScale times targetSize and clamps
     * it to the velocity range. Example: height 1000, zone 200, y 900 gives ratio 0.5, eased to
     * 0.25, times 1 px = 0.25, raised to the minimum 0.63 at density 2.
     */
    public final float computeScrollDelta(float position, float size, float targetSize, int axis) {
        float edgeSize = clamp(this.normalizedSpeed[axis] * size, 0.0f, this.maxSpeed[axis]);
        float edgeRatio = computeEdgeRatio(size - position, edgeSize) - computeEdgeRatio(position, edgeSize);
        AccelerateInterpolator accelerateInterpolator = this.interpolator;
        float strength;
        if (edgeRatio < 0.0f) {
            strength = clamp(-accelerateInterpolator.getInterpolation(-edgeRatio), -1.0f, 1.0f);
        } else if (!(edgeRatio > 0.0f)) {
            strength = 0.0f;
        } else {
            strength = clamp(accelerateInterpolator.getInterpolation(edgeRatio), -1.0f, 1.0f);
        }
        if (strength == 0.0f) {
            return 0.0f;
        }
        float scaled = accelerationScale[axis] * targetSize;
        float min = minVelocity[axis];
        float max = maxVelocity[axis];
        if (strength > 0.0f) {
            return clamp(strength * scaled, min, max);
        }
        return -clamp(-strength * scaled, min, max);
    }

    /**
     * Positive velocity needs items below the visible ones or a last child past the bottom;
     * negative needs items above or a first child cut off at the top. Zero velocity gives 0/0 =
     * NaN, which casts to direction 0, and an empty list gives false.
     */
    public final boolean canScrollFurther() {
        float velocity = scrollState.velocity;
        int direction = (int) (velocity / Math.abs(velocity));
        if (direction != 0) {
            ListView listViewHost = this.scrollTarget;
            int count = listViewHost.getCount();
            if (count != 0) {
                int childCount = listViewHost.getChildCount();
                int firstVisiblePosition = listViewHost.getFirstVisiblePosition();
                if (direction > 0
                        ? firstVisiblePosition + childCount < count
                        || listViewHost.getChildAt(childCount - 1).getBottom() > listViewHost.getHeight()
                        : direction < 0 && (firstVisiblePosition > 0 || listViewHost.getChildAt(0).getTop() < 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.enabled) {
            int actionMasked = motionEvent.getActionMasked();
            // Action 0 is ACTION_DOWN, 2 is ACTION_MOVE, 1 and 3 are UP and CANCEL. Down resets
            // hasScrolled and then continues into the same move handling.
            if (actionMasked == 0) {
                this.isTouching = true;
                this.hasScrolled = false;
            } else if (actionMasked != 2) {
                if (actionMasked != 1 && actionMasked != 3) {
                    return false;
                }
                updateScrollState();
                return false;
            }
            View target = this.targetView;
            // The horizontal delta is computed but not used
            computeScrollDelta(motionEvent.getX(), view.getWidth(), target.getWidth(), 0);
            this.scrollState.velocity = computeScrollDelta(motionEvent.getY(), view.getHeight(), target.getHeight(), 1);
            // Returns early while an edge scroll is already held or the list cannot move in the
            // velocity's direction.
            if (!(!this.isEdgeHeld && canScrollFurther())) {
                return false;
            }
            // The runnable is created on first use and kept for later gestures.
            ScrollRunnable scrollRunnable = this.pendingScroll;
            if (scrollRunnable == null) {
                scrollRunnable = new ScrollRunnable(this, (byte) 1);
                this.pendingScroll = scrollRunnable;
            }
            this.isEdgeHeld = true;
            this.isAnimating = true;
            // On the first move of a gesture the start waits one tap timeout, so a quick tap near
            // an edge does not scroll; later starts run at once.
            if (!this.hasScrolled && this.tapTimeout > 0) {
                target.postOnAnimationDelayed(scrollRunnable, this.tapTimeout);
            } else {
                scrollRunnable.run();
            }
            this.hasScrolled = true;
        }
        // Always returns false, so the event is never consumed here.
        return false;
    }

    /**
     * While isAnimating is set, only the held flag is cleared. Otherwise the time since startTime,
     * clamped to 0..maxDuration, and the offset at the current animation time are recorded.
     */
    public final void updateScrollState() {
        if (this.isAnimating) {
            this.isEdgeHeld = false;
            return;
        }
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        ScrollState3 scrollState3 = this.scrollState;
        int elapsed = (int) (currentAnimationTimeMillis - scrollState3.startTime);
        scrollState3.lastDelta = elapsed > scrollState3.maxDuration ? scrollState3.maxDuration : elapsed < 0 ? 0 : elapsed;
        scrollState3.lastScroll = scrollState3.computeOffset(currentAnimationTimeMillis);
        scrollState3.lastTime = currentAnimationTimeMillis;
    }
}
