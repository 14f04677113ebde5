/*
 * One-shot layout listener that tries again to place the backup status dot once its view has been
 * laid out.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Waits for the first layout of a view that had no width yet when its backup status dot was to
 * be placed, then places the dot, if the view is still the one the dot belongs to.
 */
public final class BadgeLayoutListener implements View.OnLayoutChangeListener {
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed before anything else, so it acts on one layout pass only.
        view.removeOnLayoutChangeListener(this);
        // Identity check: if the dot has moved to another view in the meantime, this view is left
        // alone.
        if (BackupStatusBadge.anchor.get() == view) {
            BackupStatusBadge.update(view);
        }
    }
}
