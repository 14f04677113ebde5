/*
 * Runnable that shows or hides a ProgressIndicator, as chosen by kind: 0 shows it, and any other
 * kind hides its current drawable and then, if nothing is left visible, the view itself. Both
 * paths use the indicator's lastShowStartTime, so showing and hiding share that timestamp.
 */
package com.jp.adblock.obfuscated;

import android.os.SystemClock;

public final class DelayedHideTask implements Runnable {
    public final byte kind;
    public final ProgressIndicator progressBar;

    public DelayedHideTask(ProgressIndicator progressBar, byte b2) {
        this.kind = b2;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ProgressIndicator loadIndicator = this.progressBar;
        switch (kind) {
            case 0:
                int i3 = loadIndicator.minHideDelay;
                // The show time is recorded only when a minimum hide delay is set. uptimeMillis
                // does not count time spent in deep sleep.
                if (i3 > 0) {
                    loadIndicator.lastShowStartTime = SystemClock.uptimeMillis();
                }
                // 0 is View.VISIBLE.
                loadIndicator.setVisibility(0);
                return;
            default:
                ((DrawableBase) loadIndicator.getCurrentDrawable()).setVisibleAnimated(false, false, true);
                // The current drawable must be a DrawableBase or the cast throws, and it has just
                // been told to hide. The view goes INVISIBLE (4) only when neither the progress
                // drawable nor the indeterminate drawable is still visible. A missing drawable
                // counts as not visible.
                if ((loadIndicator.getProgressDrawable() == null || !loadIndicator.getProgressDrawable().isVisible()) && (loadIndicator.getIndeterminateDrawable() == null || !loadIndicator.getIndeterminateDrawable().isVisible())) {
                    loadIndicator.setVisibility(4);
                }
                // -1 clears the recorded show time.
                loadIndicator.lastShowStartTime = -1;
                return;
        }
    }
}
