/*
 * Draws a spinner by rotating the canvas by its own rotation and letting SpinnerRing draw an arc
 * at the ring's trims and rotation. A repeating 0..1 ValueAnimator with ViewAnimatorUpdater as its
 * update listener drives it. At each repeat, onAnimationRepeat applies the final frame through
 * applyProgress, stores the ring's state as the next cycle's starting values and moves to the next
 * colour. start() either first shrinks an arc left from the pull (finishing) or begins clean.
 * stop() cancels and resets the ring.
 */
package com.jp.adblock.obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/**
 * Material circular progress spinner: an arc that grows and shrinks while it turns, cycling
 * through its colors. While pulled it can show a fixed trim with an arrow head.
 */
public final class SpinnerDrawable extends Drawable implements Animatable {
    private static final Interpolator LINEAR = new LinearInterpolator();
    private static final Interpolator MATERIAL = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
    private static final float COLOR_CHANGE_OFFSET = 0.75f;
    private static final float SHRINK_OFFSET = 0.5f;
    /**
     * One cycle lasts 1332 ms; the finishing pass uses half of that, 666 ms.
     */
    private static final int ANIMATION_DURATION = 1332;
    /**
     * Gives 216 degrees of canvas rotation per cycle, so five cycles make three full turns.
     */
    private static final float GROUP_FULL_ROTATION = 1080.0f / 5.0f;
    private static final float MAX_PROGRESS_ARC = 0.8f;
    private static final float MIN_PROGRESS_ARC = 0.01f;
    /**
     * Works out to 1 - (0.8 - 0.01) = 0.21 of a turn added to the ring's own rotation per cycle.
     */
    private static final float RING_ROTATION = 1.0f - (MAX_PROGRESS_ARC - MIN_PROGRESS_ARC);

    public final SpinnerRing ring = new SpinnerRing();
    private final float density;
    private float rotation;
    private final ValueAnimator animator;
    /**
     * Counts the cycles completed since start and is added to the cycle time, so the canvas
     * rotation keeps growing: after 2 cycles, at time 0.5, it is 216 * 2.5 = 540 degrees.
     */
    private float rotationCount;
    /**
     * Set by start when the pulled arc is non-empty; while it is true, applyProgress runs the
     * shrink pass instead of the grow-and-shrink cycle.
     */
    private boolean finishing;

    public SpinnerDrawable(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.ring.setColors(new int[]{0xFF000000});
        setSizes(7.5f, 2.5f, 10.0f, 5.0f);
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.addUpdateListener(new ViewAnimatorUpdater(this, this.ring));
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.setInterpolator(LINEAR);
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                rotationCount = 0;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Forces the exact end frame (time 1) before its trims become the next cycle's
                // start, so each cycle continues from where the last one stopped.
                applyProgress(1.0f, ring, true);
                ring.storeOriginals();
                ring.goToNextColor();
                if (finishing) {
                    // The shrinking arc has closed: start the spinner cycle proper.
                    finishing = false;
                    // Restarting resets play time so the full-length cycle begins at time 0, and
                    // onAnimationStart sets rotationCount back to 0.
                    animation.cancel();
                    animation.setDuration(ANIMATION_DURATION);
                    animation.start();
                    ring.showArrow = false;
                } else {
                    rotationCount = rotationCount + 1;
                }
            }
        });
    }

    private void setSizes(float centerRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        // Radius and stroke width stay float pixels, but arrow sizes are truncated to whole
        // pixels: 5 dp at density 1.75 gives (int) 8.75 = 8.
        this.ring.ringCenterRadius = centerRadius * this.density;
        setStrokeWidth(strokeWidth * this.density);
        this.ring.arrowWidth = (int) (arrowWidth * this.density);
        this.ring.arrowHeight = (int) (arrowHeight * this.density);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.ring.strokeWidth = strokeWidth;
        this.ring.paint.setStrokeWidth(strokeWidth);
        invalidateSelf();
    }

    /** 0 is the large spinner, any other value the default size. */
    public void setStyle(int size) {
        if (size == 0) {
            setSizes(11.0f, 3.0f, 12.0f, 6.0f);
        } else {
            setSizes(7.5f, 2.5f, 10.0f, 5.0f);
        }
        invalidateSelf();
    }

    public void setArrowEnabled(boolean show) {
        if (this.ring.showArrow != show) {
            this.ring.showArrow = show;
        }
        invalidateSelf();
    }

    public void setArrowScale(float scale) {
        if (scale != this.ring.arrowScale) {
            this.ring.arrowScale = scale;
        }
        invalidateSelf();
    }

    public void setStartEndTrim(float start, float end) {
        this.ring.startTrim = start;
        this.ring.endTrim = end;
        invalidateSelf();
    }

    public void setProgressRotation(float rotation) {
        this.ring.rotation = rotation;
        invalidateSelf();
    }

    public void setColorSchemeColors(int... colors) {
        this.ring.setColors(colors);
        this.ring.setColorIndex(0);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        this.ring.draw(canvas, bounds);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.ring.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return this.ring.alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public void start() {
        // Cancelled first so a running cycle does not carry over; storeOriginals then records the
        // pulled trim and rotation as the shrink pass's start.
        this.animator.cancel();
        this.ring.storeOriginals();
        // An arc left from the pull is first shrunk away before the cycle starts.
        if (this.ring.endTrim != this.ring.startTrim) {
            this.finishing = true;
            this.animator.setDuration(ANIMATION_DURATION / 2);
        } else {
            this.ring.setColorIndex(0);
            this.ring.resetOriginals();
            this.animator.setDuration(ANIMATION_DURATION);
        }
        this.animator.start();
    }

    @Override
    public void stop() {
        this.animator.cancel();
        this.rotation = 0;
        this.ring.showArrow = false;
        this.ring.setColorIndex(0);
        this.ring.resetOriginals();
        invalidateSelf();
    }

    /** Blends the ring's color toward the next one during the last quarter of a cycle. */
    public static void updateRingColor(float interpolatedTime, SpinnerRing ring) {
        if (interpolatedTime > COLOR_CHANGE_OFFSET) {
            // Maps times 0.75..1 to 0..1: at time 0.875 the fraction is 0.5, halfway to the next
            // colour.
            float fraction = (interpolatedTime - COLOR_CHANGE_OFFSET) / (1.0f - COLOR_CHANGE_OFFSET);
            ring.currentColor = blend(fraction, ring.getStartingColor(), ring.getNextColor());
        } else {
            ring.currentColor = ring.getStartingColor();
        }
    }

    private static int blend(float fraction, int start, int end) {
        // Each ARGB channel moves linearly and is truncated toward zero: from 0xFF000000 to
        // 0xFFFFFFFF at 0.5, each colour channel becomes 0 + (int) 127.5 = 127, giving 0xFF7F7F7F.
        int a = (start >>> 24) + (int) (((end >>> 24) - (start >>> 24)) * fraction);
        int r = ((start >> 16) & 0xff) + (int) ((((end >> 16) & 0xff) - ((start >> 16) & 0xff)) * fraction);
        int g = ((start >> 8) & 0xff) + (int) ((((end >> 8) & 0xff) - ((start >> 8) & 0xff)) * fraction);
        int b = (start & 0xff) + (int) (((end & 0xff) - (start & 0xff)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Moves the ring to the frame at the time (0 to 1) of the current cycle. */
    public void applyProgress(float interpolatedTime, SpinnerRing ring, boolean lastFrame) {
        if (this.finishing) {
            updateRingColor(interpolatedTime, ring);
            // Picks the next whole turn after the start rotation: a starting rotation of 0.5 gives
            // floor(0.625) + 1 = 1.
            float targetRotation = (float) (Math.floor(ring.startingRotation / MAX_PROGRESS_ARC) + 1.0f);
            // The start trim closes in on startingEndTrim minus 0.01 while the end trim stays put,
            // so at time 1 the arc is 0.01 of a turn long.
            float startTrim = ring.startingStartTrim
                    + (ring.startingEndTrim - MIN_PROGRESS_ARC - ring.startingStartTrim) * interpolatedTime;
            ring.startTrim = startTrim;
            ring.endTrim = ring.startingEndTrim;
            ring.rotation = ring.startingRotation + (targetRotation - ring.startingRotation) * interpolatedTime;
        } else if (interpolatedTime != 1.0f || lastFrame) {
            float startingRotation = ring.startingRotation;
            float startTrim;
            float endTrim;
            // First half: the start trim stays fixed and the end trim grows from 0.01 to 0.8 of a
            // turn ahead of it along the MATERIAL curve.
            if (interpolatedTime < SHRINK_OFFSET) {
                float scaledTime = interpolatedTime / SHRINK_OFFSET;
                startTrim = ring.startingStartTrim;
                endTrim = startTrim + ((MAX_PROGRESS_ARC - MIN_PROGRESS_ARC) * MATERIAL.getInterpolation(scaledTime)
                        + MIN_PROGRESS_ARC);
            } else {
                // Second half: the end trim stays 0.79 ahead of the cycle's start and the start
                // trim catches up. At time 1 the trims are startingStartTrim + 0.78 and + 0.79, a
                // 0.01-turn arc.
                float scaledTime = (interpolatedTime - SHRINK_OFFSET) / (1.0f - SHRINK_OFFSET);
                endTrim = ring.startingStartTrim + (MAX_PROGRESS_ARC - MIN_PROGRESS_ARC);
                startTrim = endTrim - ((MAX_PROGRESS_ARC - MIN_PROGRESS_ARC) * (1.0f - MATERIAL.getInterpolation(scaledTime))
                        + MIN_PROGRESS_ARC);
            }
            ring.startTrim = startTrim;
            ring.endTrim = endTrim;
            // Ring rotation advances 0.21 of a turn over the cycle, on top of the canvas rotation
            // set next.
            ring.rotation = startingRotation + RING_ROTATION * interpolatedTime;
            this.rotation = GROUP_FULL_ROTATION * (interpolatedTime + this.rotationCount);
        }
    }
}
