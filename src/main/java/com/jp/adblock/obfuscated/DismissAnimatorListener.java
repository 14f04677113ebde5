/*
 * Listens to a view's slide-out animation on behalf of a SwipeDismissTouchListener. Animator calls
 * onAnimationEnd after onAnimationCancel too, so cancelled records the cancel, and the end handler
 * then clears settling without running onDismiss.
 */
package com.jp.adblock.obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends a swipe-to-dismiss once the view has slid out: the listener stops swallowing touches and
 * runs its dismiss callback. A cancelled slide (a new drag caught the view) dismisses nothing.
 */
public final class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final SwipeDismissTouchListener owner;
    public boolean cancelled;

    public DismissAnimatorListener(View view, SwipeDismissTouchListener owner) {
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Dropped from the view's animator, so a later snap-back on the same view does not end here.
        this.view.animate().setListener(null);
        SwipeDismissTouchListener owner = this.owner;
        // settling is cleared whether or not the slide was cancelled, so the owner handles touches
        // again in both cases.
        owner.settling = false;
        if (!this.cancelled) {
            owner.onDismiss.invoke();
        }
    }
}
