/*
 * Hides a progress indicator once loading reaches full progress, but not before it has been
 * visible for its minimum time.
 */
package com.jp.adblock.obfuscated;

import android.os.SystemClock;

public final class ProgressListener implements ProgressCallback {
    public final ProgressIndicator indicator;

    public ProgressListener(ProgressIndicator progressIndicator) {
        this.indicator = progressIndicator;
    }

    @Override
    public final void onLoadProgress(ProgressSource progressSource, boolean z, float f) {
        ProgressIndicator progressIndicator = this.indicator;
        // Level 10000 is the full Drawable level. Below it, or with no drawable, nothing changes.
        if (progressIndicator.getProgressDrawable() == null || progressIndicator.getProgressDrawable().getLevel() != 10000) {
            return;
        }
        DelayedHideTask delayedHideTask = progressIndicator.hideTask;
        // The indicator is not visible yet, so only its pending show is cancelled.
        if (progressIndicator.getVisibility() != 0) {
            progressIndicator.removeCallbacks(progressIndicator.showTask);
            return;
        }
        progressIndicator.removeCallbacks(delayedHideTask);
        long elapsed = SystemClock.uptimeMillis() - progressIndicator.startTime;
        long minShowTime = progressIndicator.minShowTime;
        // With minShowTime 500 and elapsed 200, for example, the hide is posted 300 ms later; with
        // elapsed 600 it hides at once.
        if (elapsed >= minShowTime) {
            delayedHideTask.run();
        } else {
            progressIndicator.postDelayed(delayedHideTask, minShowTime - elapsed);
        }
    }
}
