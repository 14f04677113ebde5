/*
 * Keeps a site settings panel no taller than the view it sits in. The listener watches that
 * parent's layout, and when the height changes it posts a kind 1 ViewUpdateTask. That task gives
 * the panel the lower of its cap and the new height.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Follows the layout of the view holding a site settings panel: when that parent's height
 * changes, the panel's max height becomes the smaller of its cap and the parent's new height, so
 * the panel never grows past the space it is shown in.
 */
public final class AnchorLayoutListener implements View.OnLayoutChangeListener {
    public final ButtonsUpdater panel;
    /** The cap the panel was shown with, in pixels. */
    public final int maxHeight;

    public AnchorLayoutListener(ButtonsUpdater panel, int maxHeight) {
        this.panel = panel;
        this.maxHeight = maxHeight;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = bottom - top;
        // A zero height, or a layout pass that kept the same height, posts nothing; a parent
        // shrinking from 900 to 600 px with a 700 px cap gives 600.
        if (height <= 0 || height == oldBottom - oldTop) {
            return;
        }
        // Applied after this layout pass, since changing a size inside onLayoutChange is ignored.
        view.post(new ViewUpdateTask(this.panel, Math.min(this.maxHeight, height), (byte) 1));
    }
}
