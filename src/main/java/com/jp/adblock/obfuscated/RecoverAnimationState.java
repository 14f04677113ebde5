package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A released list item animating back to its place (kept in TouchHelper.recoverAnimations): the
 * item, whether a newer gesture took it over, and whether the animation has ended.
 */
public final class RecoverAnimationState {
    public final RecyclerView.ViewHolder viewHolder;
    public boolean overridden;
    public boolean ended;

    public RecoverAnimationState(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
