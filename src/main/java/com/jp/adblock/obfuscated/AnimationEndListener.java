/*
 * Finishes a scale animation run by a TabSwitcherAnimator. On its first end event it clears the
 * owner's current animator if that is still this one, resets the view's scale and layer type, and
 * reports to the callback.
 */
package com.jp.adblock.obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import kotlin.jvm.functions.Function1;

public final class AnimationEndListener extends AnimatorListenerAdapter {

    public final ValueAnimator animator;
    public final Function1 callback;
    public boolean cancelled;
    public final boolean fromUser;
    public final int layerType;
    public final TabSwitcherAnimator owner;
    public final ProgressRevealView source;

    public AnimationEndListener(TabSwitcherAnimator tabSwitcherAnimator, ValueAnimator valueAnimator, int i, Function1 transform, ProgressRevealView progressRevealView, boolean z) {
        super();
        this.owner = tabSwitcherAnimator;
        this.animator = valueAnimator;
        this.layerType = i;
        this.callback = transform;
        this.source = progressRevealView;
        this.fromUser = z;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TabSwitcherAnimator tabSwitcherAnimator = this.owner;
        View view = tabSwitcherAnimator.view;
        animator.getClass();
        // Any later end event returns here, so the reset and the callback run at most once per
        // listener.
        if (this.cancelled) {
            return;
        }
        this.cancelled = true;
        // If a newer animator was started in the meantime, it stays recorded on the owner.
        if (tabSwitcherAnimator.currentAnimator == this.animator) {
            tabSwitcherAnimator.currentAnimator = null;
        }
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        // A saved layer type of 2 is left on the view, and any other value is put back.
        if (this.layerType != 2) {
            view.setLayerType(this.layerType, null);
        }
        // The callback gets true only when a source view exists and fromUser is set; a null source
        // gives false even when fromUser is true.
        this.callback.invoke(Boolean.valueOf((this.source == null || !this.fromUser) ? false : true));
    }
}
