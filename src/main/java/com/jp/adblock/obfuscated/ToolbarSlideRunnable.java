/*
 * Runnable that calls d() on an ActionBarOverlayLayout, then starts a translationY animation on g
 * and stores it in C with listener D.
 */
package com.jp.adblock.obfuscated;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ToolbarSlideRunnable implements Runnable {
    public final byte mode;
    public final ActionBarOverlayLayout layout;

    public ToolbarSlideRunnable(ActionBarOverlayLayout layout, byte mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void run() {
        ActionBarOverlayLayout layout = this.layout;
        byte mode = this.mode;
        // Mode 0 animates back to 0; every other byte value, not only 1, takes the default branch.
        switch(mode) {
            case 0:
                layout.d();
                layout.C = layout.g.animate().translationY(0.0F).setListener(layout.D);
                return;
            default:
                // Slide the bar up by its own height
                layout.d();
                layout.C = layout.g.animate().translationY(-layout.g.getHeight()).setListener(layout.D);
        }
    }
}
