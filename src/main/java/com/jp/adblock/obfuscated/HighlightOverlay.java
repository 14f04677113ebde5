/*
 * Builds the highlight from the theme's colorControlHighlight and a ValueAnimator that drives the
 * drawable's alpha. The animator's end listener and the detach callback both call remove. Detach
 * cleanup works only if the caller also adds this object as the view's attach-state listener.
 */
package com.jp.adblock.obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

/**
 * A pulsing highlight over one view, e.g. the setting a search led to. The caller adds drawable
 * to the view's overlay and starts animator; when the pulse ends or the view leaves its window,
 * the highlight takes itself off the view.
 */
public final class HighlightOverlay implements View.OnAttachStateChangeListener {
    private static final int FALLBACK_COLOR = 0x40808080;

    public final View view;
    public final Drawable drawable;
    public final ValueAnimator animator;

    public HighlightOverlay(View view) {
        this.view = view;
        TypedValue value = new TypedValue();
        int color = FALLBACK_COLOR;
        // The attribute is used only when it resolves to a colour value. Any other type keeps
        // FALLBACK_COLOR.
        if (view.getContext().getTheme().resolveAttribute(android.R.attr.colorControlHighlight, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = value.data;
        }
        this.drawable = new ColorDrawable(color);
        // Starts invisible, so adding it to the overlay shows nothing until the animator runs.
        this.drawable.setAlpha(0);
        // Fades in and out twice.
        this.animator = ValueAnimator.ofInt(0, 255, 0, 255, 0);
        this.animator.setDuration(1600L);
        this.animator.addUpdateListener(animation -> drawable.setAlpha((Integer) animation.getAnimatedValue()));
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after a normal finish and also after cancel, so every ending takes the
                // highlight off.
                remove();
            }
        });
    }

    /** Takes the highlight off the view; safe to call more than once. */
    public void remove() {
        view.getOverlay().remove(drawable);
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // cancel() also ends the animation, which removes the highlight.
        animator.cancel();
        remove();
    }
}
