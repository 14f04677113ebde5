/*
 * Runs a posted UI step on an owner whose type depends on kind. Each branch casts the owner, so a
 * mismatched pair throws, and unknown kinds do nothing. Kind 1 is the only step that reposts
 * itself: it runs on every animation frame until the edge is released, the ramp finishes or the
 * list can scroll no further.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Posted step of a scroll or view update, picked by kind:
 * 0 refreshes the tab strip's items after a visibility check,
 * 1 runs one frame of an edge auto-scroll and posts the next,
 * 2 moves a bottom sheet on to the state its snapshot stored,
 * 3 hands the latest pending page progress to the progress observers,
 * 15 hides the page preview's drawing tools.
 */
public final class ScrollRunnable implements Runnable {
    public final byte kind;
    public final Object owner;

    public ScrollRunnable(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TabStripController2) this.owner).refreshItems();
                return;
            case 1: {
                EdgeScrollTouchListener listener = (EdgeScrollTouchListener) this.owner;
                // Once isEdgeHeld is false the chain stops, because this frame does not repost.
                if (!listener.isEdgeHeld) {
                    return;
                }
                ScrollState3 state = listener.scrollState;
                // The first frame after the edge is reached starts the speed ramp.
                if (listener.isAnimating) {
                    listener.isAnimating = false;
                    state.start();
                }
                if (state.isFinished() || !listener.canScrollFurther()) {
                    listener.isEdgeHeld = false;
                    return;
                }
                // computeDelta works from the time since the last frame, so each step in pixels
                // follows the frame rate rather than a fixed amount.
                listener.scrollTarget.scrollListBy(state.computeDelta());
                listener.targetView.postOnAnimation(this);
                return;
            }
            case 2: {
                BottomSheetSnapshot snapshot = (BottomSheetSnapshot) this.owner;
                // pending is cleared whichever way the state check below goes.
                snapshot.pending = false;
                int state = snapshot.layoutCount;
                // layoutCount holds the stored state. The transient dragging and settling states
                // are skipped; every other state is passed on.
                if (state != BottomSheetBehavior.STATE_DRAGGING && state != BottomSheetBehavior.STATE_SETTLING) {
                    ((BottomSheetBehavior) snapshot.views).M(state);
                }
                return;
            }
            case 3:
                ((ProgressHolder) this.owner).dispatchPending();
                return;
            case 15:
                ((PagePreview) this.owner).toolsContainer.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
