/*
 * Starts one batch of queued item animations for a list animator, chosen by mode: 0 runs moves, 1
 * runs changes, and any other value runs additions. Each holder is added to the animator's
 * matching running list before its ViewPropertyAnimator starts. A listener built with the
 * animator, holder and view is attached to each animation. After every item in the batch has
 * started, the batch list is emptied and removed from the animator's pending list of batches.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class AnimationRunnable implements Runnable {
    /**
     * One batch of queued work whose element type depends on mode: ScrollSnapshot for moves,
     * ChangeRecord for changes, or ViewHolder for additions.
     */
    public final ArrayList pendingItems;
    public final ListItemAnimator animator;
    /**
     * Selects the branch in run; every value other than 0 and 1 falls to the additions branch.
     */
    public final byte mode;


    public AnimationRunnable(ListItemAnimator itemAnimator, ArrayList arrayList, byte b) {
        this.mode = b;
        this.animator = itemAnimator;
        this.pendingItems = arrayList;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        final ListItemAnimator animator1 = this.animator;
        final ArrayList pendingItems = this.pendingItems;
        switch (b) {
            case 0:
                // pending moves
                int size = pendingItems.size();
                for (int i = 0; i < size; i++) {
                    ScrollSnapshot snapshot = (ScrollSnapshot) pendingItems.get(i);
                    RecyclerView.ViewHolder adapter = snapshot.adapter;
                    int offsetStart = snapshot.offsetStart;
                    int offsetEnd = snapshot.offsetEnd;
                    int startIndex = snapshot.startIndex;
                    int endIndex = snapshot.endIndex;
                    // Null check on the animator, made before any view is touched.
                    animator1.getClass();
                    final View itemView = adapter.itemView;
                    // The view starts displaced, and each nonzero delta animates its translation
                    // back to 0. For example, startIndex 10 and offsetStart 40 give deltaX -30, so
                    // translationX animates to 0, while a zero deltaY leaves translationY as it
                    // is.
                    final int deltaX = startIndex - offsetStart;
                    final int deltaY = endIndex - offsetEnd;
                    if (deltaX != 0) {
                        itemView.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        itemView.animate().translationY(0.0f);
                    }
                    final ViewPropertyAnimator moveAnimation = itemView.animate();
                    // The holder is registered as running before the animation starts, and the
                    // listener receives both deltas, the view and its ViewPropertyAnimator.
                    animator1.moveAnimations.add(adapter);
                    moveAnimation.setDuration(animator1.moveDuration).setListener(new MoveAnimationListener(animator1, adapter, deltaX, itemView, deltaY, moveAnimation)).start();
                }
                pendingItems.clear();
                animator1.pendingMoves.remove(pendingItems);
                return;
            case 1:
                // pending changes
                int size2 = pendingItems.size();
                for (int i4 = 0; i4 < size2; i4++) {
                    ChangeRecord change = (ChangeRecord) pendingItems.get(i4);
                    ArrayList arrayList = animator1.changeAnimations;
                    RecyclerView.ViewHolder oldHolder = change.oldHolder;
                    View newView = null;
                    View oldView;
                    // Either holder may be null; a missing side is skipped, so a change can
                    // animate just one view.
                    if (oldHolder == null) {
                        oldView = null;
                    } else {
                        oldView = oldHolder.itemView;
                    }
                    RecyclerView.ViewHolder newHolder = change.newHolder;
                    if (newHolder != null) {
                        newView = newHolder.itemView;
                    }
                    if (oldView != null) {
                        ViewPropertyAnimator oldViewAnimation = oldView.animate().setDuration(animator1.changeDuration);
                        arrayList.add(change.oldHolder);
                        // The old view slides by the distance between the change's from and to
                        // positions while fading to alpha 0; with fromX 0 and toX 120 it moves 120
                        // pixels to the right.
                        oldViewAnimation.translationX((float) (change.toX - change.fromX));
                        oldViewAnimation.translationY((float) (change.toY - change.fromY));
                        oldViewAnimation.alpha(0.0f).setListener(new ChangeAnimationListener(animator1, change, oldViewAnimation, oldView, (byte) 0)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator newViewAnimation = newView.animate();
                        arrayList.add(change.newHolder);
                        // The new view animates from wherever it starts back to zero translation
                        // and full opacity. The byte passed to the listener is 0 for the old view
                        // and 1 for the new one.
                        newViewAnimation.translationX(0.0f).translationY(0.0f).setDuration(animator1.changeDuration).alpha(1.0f).setListener(new ChangeAnimationListener(animator1, change, newViewAnimation, newView, (byte) 1)).start();
                    }
                }
                pendingItems.clear();
                animator1.pendingChanges.remove(pendingItems);
                return;
            default:
                // pending additions
                int size3 = pendingItems.size();
                for (int i5 = 0; i5 < size3; i5++) {
                    final RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) pendingItems.get(i5);
                    animator1.getClass();
                    View itemView = holder.itemView;
                    final ViewPropertyAnimator addAnimation = itemView.animate();
                    animator1.addAnimations.add(holder);
                    final View animatedView = itemView;
                    // Additions only fade in to alpha 1 over addDuration, starting from whatever
                    // alpha the view holds when the batch runs.
                    addAnimation.alpha(1.0f).setDuration(animator1.addDuration).setListener(new AddAnimationListener(animator1, holder, animatedView, addAnimation)).start();
                }
                pendingItems.clear();
                animator1.pendingAdditions.remove(pendingItems);
                return;
        }
    }
}
