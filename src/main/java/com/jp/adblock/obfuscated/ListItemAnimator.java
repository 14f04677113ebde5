/*
 * Holds only the bookkeeping of the animator: seven lists whose emptiness tells whether any
 * animation is waiting or running.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The list's default item animator: additions fade in, moves slide back to place and changes
 * cross-fade. Pending batches wait in the pending lists until an AnimationRunnable starts them;
 * the holders being animated are kept in the animation lists until their animation ends.
 */
public class ListItemAnimator extends RecyclerView.ItemAnimator {
    /** False makes a changed item rebind in place instead of cross-fading. */
    public boolean supportsChangeAnimations = true;

    /** Batches of holders, ScrollSnapshot moves and ChangeRecord changes waiting to start. */
    public final ArrayList pendingAdditions = new ArrayList();
    /**
     * Each pending entry is a whole batch, not a single holder.
     */
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();

    /** Holders whose animation runs now. */
    public final ArrayList addAnimations = new ArrayList();
    public final ArrayList moveAnimations = new ArrayList();
    public final ArrayList removeAnimations = new ArrayList();
    public final ArrayList changeAnimations = new ArrayList();

    @Override
    public boolean isRunning() {
        // Queued batches count as running, so a batch that has not started yet keeps the animator
        // busy.
        return !pendingAdditions.isEmpty() || !pendingMoves.isEmpty() || !pendingChanges.isEmpty()
                || !addAnimations.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !changeAnimations.isEmpty();
    }
}
