/*
 * Handles a view's transition alpha and layer type across a fade. Pause stores the current
 * transition alpha in a view tag, using 0 for a view that is not visible, and resume clears that
 * tag. On start, a view with overlapping rendering and no layer gets a hardware layer, which is
 * removed again at the end. End and cancel reset the transition alpha to 1.
 */
package com.jp.adblock.obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oh.bro.R;

public final class TransitionPauseListener extends AnimatorListenerAdapter implements TransitionListener {

    public final View view;
    public boolean layerChanged = false;

    public TransitionPauseListener(View view) {
        this.view = view;
    }

    @Override
    public final void onTransitionPause(Transition t) {
        float alpha = 0.0f;
        // Visibility 0 is View.VISIBLE.
        if (view.getVisibility() == 0) {
            ViewUtilsImpl impl = ViewUtils.IMPL;
            alpha = view.getTransitionAlpha();
        }
        view.setTag(R.id.transition_pause_alpha, alpha);
    }

    @Override
    public final void onTransitionResume(Transition t) {
        // Clears the alpha that onTransitionPause saved.
        view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onTransitionStart() {
    }

    @Override
    public final void onTransitionEnd() {
    }

    @Override
    public final void onTransitionCancel(Transition t) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ViewUtilsImpl impl = ViewUtils.IMPL;
        view.setTransitionAlpha(1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        // Only a layer that this listener added in onAnimationStart is removed; a layer the view
        // already had stays in place.
        if (layerChanged) {
            view.setLayerType(0, null);
        }
        // When z is true, the transition alpha is left as it is.
        if (!z) {
            ViewUtilsImpl impl = ViewUtils.IMPL;
            view.setTransitionAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View view = this.view;
        // Use a hardware layer while fading views with overlapping content
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            layerChanged = true;
            view.setLayerType(2, null);
        }
    }
}
