/*
 * Animates a progress bar's drawn value from startValue by delta, skipping any frame whose value
 * would pass endValue. On the last frame it fades a finished bar out and starts the next queued
 * animation, so queued animations run one after another.
 */
package com.jp.adblock.obfuscated;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.oh.bro.animation.MyAnimatedProgressBar;

public final class ProgressAnimation extends Animation {
    public final int delta;
    public final MyAnimatedProgressBar progressBar;
    public final int startValue;
    public final int endValue;

    public ProgressAnimation(MyAnimatedProgressBar progressBar, int startValue, int delta, int endValue) {
        super();
        this.progressBar = progressBar;
        this.startValue = startValue;
        this.delta = delta;
        this.endValue = endValue;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        t.getClass();

        // For example, start 20 and delta 30 give 35 at half time (20 + 15).
        int deltaValue = (int) ((float) this.delta * interpolatedTime);
        int progress = this.startValue + deltaValue;

        if (progress <= endValue) {
            progressBar.drawnProgress = progress;
            progressBar.invalidate();
        }

        // Treats the frame as final when interpolated time is within 1e-5 of 1. It fades the bar
        // over 100 ms only once progress reaches 100, then dequeues the next animation, if any.
        if (Math.abs(1.0F - interpolatedTime) < 1.0E-5) {
            if (progressBar.progress >= 100) {
                progressBar.animate().cancel();
                progressBar.animate().alpha(0.0F).setDuration(100L).setInterpolator(progressBar.interpolator).start();
            }

            RecentLoadTimes recentLoadTimes = progressBar.pendingAnimations;
            Animation next = recentLoadTimes.isEmpty() ? null : (Animation)recentLoadTimes.removeFirst();
            if (next != null) {
                progressBar.startAnimation(next);
            }
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return false;
    }

    @Override
    public final boolean willChangeTransformationMatrix() {
        return false;
    }
}
