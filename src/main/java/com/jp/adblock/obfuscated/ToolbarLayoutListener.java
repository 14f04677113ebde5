/*
 * Reacts to layout changes of the toolbar, chosen by kind, by comparing the new size with the old
 * one. Kind 0 posts a kind 4 ToolbarAction that slides a hidden toolbar down by its new height;
 * kind 1 asks the SwipeAction to check the toolbar state again.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Layout listener on the main toolbar, picked by kind: 0 keeps a hidden toolbar fully off screen
 * when its height changes, 1 re-checks the toolbar state when the toolbar's size changes.
 */
public final class ToolbarLayoutListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public final SwipeAction swipeAction;

    public ToolbarLayoutListener(SwipeAction swipeAction, byte kind) {
        this.kind = kind;
        this.swipeAction = swipeAction;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A change in position alone leaves both sizes the same and is ignored.
        boolean heightChanged = bottom - top != oldBottom - oldTop;
        switch (this.kind) {
            case 0:
                if (heightChanged && !this.swipeAction.toolbarShown) {
                    // Posting it lets the slide read the height from the new layout; it runs only
                    // while the toolbar is hidden.
                    this.swipeAction.post(new ToolbarAction(this.swipeAction, false, (byte) 4));
                }
                return;
            case 1:
                // Kind 1 reacts to a change in width as well as height.
                if (heightChanged || right - left != oldRight - oldLeft) {
                    this.swipeAction.refreshToolbarState(false);
                }
                return;
            default:
                return;
        }
    }
}
