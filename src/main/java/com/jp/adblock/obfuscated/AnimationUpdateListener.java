/*
 * Turns a ValueAnimator's float progress into a call to TabSwitcherAnimator.applyProgress. The
 * call gets the owning ProgressRevealView, the helper, the target view and the showing flag
 * captured at construction. When reversed is false, the value is inverted before use, so an
 * animator running from 0 to 1 drives the effect from 1 down to 0.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TabSwitcherAnimator helper;
    public final boolean reversed;
    public final boolean showing;
    public final View view;
    public final ProgressRevealView owner;

    public AnimationUpdateListener(boolean z, ProgressRevealView owner, TabSwitcherAnimator tabSwitcherAnimator, View view, boolean z2) {
        this.reversed = z;
        this.owner = owner;
        this.helper = tabSwitcherAnimator;
        this.view = view;
        this.showing = z2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        valueAnimator.getClass();
        Object animatedValue = valueAnimator.getAnimatedValue();
        animatedValue.getClass();
        // The animator must produce Float values, or this cast throws ClassCastException. Example:
        // an animated value of 0.25 with reversed false is passed on as 0.75.
        float progress = ((Float) animatedValue).floatValue();
        if (!reversed) {
            progress = 1.0f - progress;
        }
        TabSwitcherAnimator.applyProgress(owner, helper, view, showing, progress);
    }
}
