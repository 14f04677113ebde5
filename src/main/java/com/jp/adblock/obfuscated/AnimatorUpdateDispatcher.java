/*
 * Forwards each frame of a ValueAnimator to one property of the panel's content, chosen by kind: 0
 * sets the overlay's alpha, 1 sets the content's progress, and any other value sets the bar's
 * width.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final AnimatedPanel panel;

    public AnimatorUpdateDispatcher(AnimatedPanel animatedPanel, byte kind) {
        this.kind = kind;
        this.panel = animatedPanel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // kind also fixes the type of the animated value: kinds 0 and 1 cast it to Float and the
        // rest to Integer, so an animator built with the other value type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                this.panel.content.overlay.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 1:
                this.panel.content.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                View view = this.panel.content.bar;
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                // The params object is edited and then set again, because setLayoutParams is what
                // asks for a new layout; changing width alone would not resize the bar.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = intValue;
                view.setLayoutParams(layoutParams);
                return;
        }
    }
}
