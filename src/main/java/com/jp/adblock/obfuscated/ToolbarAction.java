/*
 * Runs one posted toolbar change on a SwipeAction, chosen by kind. Kind 0 only calls
 * applyToolbarState when the wanted state differs from toolbarShown; kind 4 moves the toolbar
 * itself and tells the container which state it is entering.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Posted toolbar change of the main tab container, picked by kind: 0 follows a vertical swipe
 * (down shows the toolbar, up hides it), 4 slides the toolbar to the given state and shows the
 * minimized bar in its place when it hides.
 */
public final class ToolbarAction implements Runnable {
    public final byte kind;
    public final SwipeAction swipeAction;
    public final boolean visible;

    public ToolbarAction(SwipeAction swipeAction, boolean visible, byte kind) {
        this.kind = kind;
        this.swipeAction = swipeAction;
        this.visible = visible;
    }

    @Override
    public final void run() {
        SwipeAction action = this.swipeAction;
        switch (this.kind) {
            case 0:
                // A swipe in the direction the toolbar is already in does nothing, so repeated
                // swipes do not restart the change.
                if (action.toolbarShown != this.visible) {
                    action.applyToolbarState(this.visible);
                }
                return;
            case 4: {
                View toolbar = action.toolbarContainer;
                // Hidden, the toolbar slides down by its full height, off the bottom edge.
                float target = this.visible ? 0.0f : toolbar.getHeight();
                // Any running slide is stopped first, so the new one starts from where the toolbar
                // is now and does not fight the old one.
                toolbar.animate().cancel();
                // The slide lasts 200 ms in either direction.
                toolbar.animate().translationY(target).setDuration(200L).start();
                // Called as the slide starts, not when it ends.
                action.setContainerVisibility(this.visible);
                return;
            }
            default:
                return;
        }
    }
}
