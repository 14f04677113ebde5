/*
 * computeOffset maps a time to a ramp value v, and computeDelta turns v into the factor 4v(1-v).
 * That factor is 0 at v = 0 and v = 1 and peaks at 1 when v is 0.5, so the motion eases in, holds
 * full speed until a stop is requested, and eases out.
 */
package com.jp.adblock.obfuscated;

import android.view.animation.AnimationUtils;

/**
 * Ramp of an edge auto-scroll: the speed rises over minDuration ms after the start and falls over
 * lastDelta ms after a stop is requested. Times are animation-clock milliseconds.
 */
public final class ScrollState3 {
    public long startTime;
    /** When the stop was requested, or -1 while running. */
    public long lastTime;
    /** Time of the last computed delta. */
    public long lastOffset;
    public int minDuration;
    public int maxDuration;
    /** Target speed in px per ms; its sign gives the direction. */
    public float velocity;
    /** Ramp-down time of the current stop. */
    public int lastDelta;
    /** Ramp value when the stop was requested. */
    public float lastScroll;

    /** Starts a new ramp now. */
    public void start() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        this.startTime = now;
        this.lastTime = -1L;
        this.lastOffset = now;
        // A lastScroll of 0.5 makes the fall run from 0.5 to 1.
        this.lastScroll = 0.5f;
    }

    public boolean isFinished() {
        // lastTime stays -1 until a stop is requested, so a running ramp is never finished.
        return this.lastTime > 0 && AnimationUtils.currentAnimationTimeMillis() > this.lastTime + this.lastDelta;
    }

    /** Ramp value at the time: 0 to 0.5 while rising, 0.5 to 1 while falling. */
    public float computeOffset(long time) {
        if (time < this.startTime) {
            return 0.0f;
        }
        if (this.lastTime < 0 || time < this.lastTime) {
            return Math.max(0.0f, Math.min(1.0f, (time - this.startTime) / (float) this.minDuration)) * 0.5f;
        }
        float fall = this.lastDelta == 0 ? 1.0f
                : Math.max(0.0f, Math.min(1.0f, (time - this.lastTime) / (float) this.lastDelta));
        // Example: with lastScroll 0.5 and lastDelta 200, 100 ms after the stop the fall is 0.5
        // and the value 0.75, so the factor is 4*0.75*0.25 = 0.75.
        return (1.0f - this.lastScroll) + this.lastScroll * fall;
    }

    /** Pixels to scroll since the last call, following the ramp's bell-shaped speed curve. */
    public int computeDelta() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        float value = computeOffset(now);
        float scale = (-4.0f * value * value) + (value * 4.0f);
        long elapsed = now - this.lastOffset;
        this.lastOffset = now;
        // Fractions are cut each frame. Example: 16 ms at factor 1 and velocity 0.5 gives 8 px.
        return (int) (elapsed * scale * this.velocity);
    }
}
