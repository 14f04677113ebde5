/*
 * onAnimationUpdate runs once per frame of any animator this listener is added to. Every kind
 * takes the one branch, so kind does not change what it does.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;

/**
 * Animator update listener of the tab switcher, picked by kind: 3 redraws a tab card's row and
 * the list while the card scales, so the card's shadow overlay and the list's selection marks
 * follow the card on every frame.
 */
public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TabLayoutController controller;
    public final ImageLoader holder;
    public final byte kind;

    public UpdateListener(TabLayoutController controller, ImageLoader holder, byte kind) {
        this.controller = controller;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            default:
                // The card's row is invalidated, then the RecyclerView, so both redraw on the
                // coming frame.
                holder.itemView.invalidate();
                controller.recyclerView.invalidate();
                return;
        }
    }
}
