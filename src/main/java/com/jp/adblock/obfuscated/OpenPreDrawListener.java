/*
 * Pre-draw hook that waits for the switcher to have a size and then starts TabSwitcherAnimator's
 * open animation from the tab's bounds and preview. The animator's preDrawListener and status are
 * shared with the code that opens and cancels the switcher, and both are checked here before
 * anything starts.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Ref;

/**
 * Starts the tab switcher's opening animation once the switcher has been laid out: the tab's
 * preview shrinks from the tab's place on screen into the switcher. It runs once and removes
 * itself; an open that was cancelled meanwhile starts nothing.
 */
public final class OpenPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /** Frames skipped at most while the switcher still has no size. */
    private static final int MAX_WAIT_FRAMES = 3;

    public final TabSwitcherAnimator animator;
    public final Refreshable toolbarTransition;
    public final Ref.IntRef drawCount;
    public final TabModel tab;
    public final RectF tabBounds;
    public final Bitmap thumbnail;
    public final Object previewTarget;
    public final View sourceView;

    public OpenPreDrawListener(TabSwitcherAnimator animator, Refreshable toolbarTransition, Ref.IntRef drawCount,
                               TabModel tab, RectF tabBounds, Bitmap thumbnail, Object previewTarget, View sourceView) {
        this.animator = animator;
        this.toolbarTransition = toolbarTransition;
        this.drawCount = drawCount;
        this.tab = tab;
        this.tabBounds = tabBounds;
        this.thumbnail = thumbnail;
        this.previewTarget = previewTarget;
        this.sourceView = sourceView;
    }

    @Override
    public final boolean onPreDraw() {
        View view = animator.view;
        // drawCount is shared through the Ref and counts the pre-draw passes.
        drawCount.element++;
        // The preview needs the switcher's size; until it has one this frame is not drawn.
        if ((view.getWidth() == 0 || view.getHeight() == 0) && drawCount.element < MAX_WAIT_FRAMES) {
            return false;
        }
        // Removed before anything else, so the listener runs at most once.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Cleared only while the animator still points to this listener, so a newer listener is
        // left in place.
        if (animator.preDrawListener == this) {
            animator.preDrawListener = null;
        }
        // Returning true lets the frame draw as usual when the open was cancelled meanwhile.
        if (animator.status != SheetStatus.OPENING) {
            return true;
        }
        toolbarTransition.refresh();
        animator.setSourceView(sourceView);
        // A preview cached after the switcher was asked to open still serves.
        Bitmap preview = thumbnail;
        // With no thumbnail and no tab the preview stays null.
        if (preview == null && tab != null) {
            preview = TabPreviews.getCachedPreview(tab);
        }
        animator.animate(true, tabBounds, preview, previewTarget, null, false, new VisibilityTransition(animator, (byte) 1));
        return true;
    }
}
