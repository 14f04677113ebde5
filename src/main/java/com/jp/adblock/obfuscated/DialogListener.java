/*
 * The back-key handler of the page image sheet; it decides from the PagePreview's pending scroll
 * and capture job whether to consume back.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.Job;

/**
 * Back key of the page image sheet. While a capture runs, back ends it at the part scrolled to so
 * far, as the stop button does, and is consumed. Otherwise the capture is released and back is
 * left to close the sheet.
 */
public final class DialogListener implements ErrorHandler {
    public final PagePreview preview;

    public DialogListener(PagePreview preview) {
        this.preview = preview;
    }

    @Override
    public final boolean onBackPressed() {
        PagePreview preview = this.preview;
        ScrollState scrollState = preview.pendingScroll;
        Job previewJob = preview.previewJob;
        // A capture counts as running only with both a pending scroll and a live job. Setting
        // stopRequested does not cancel the job, and returning true keeps the sheet open while the
        // capture ends.
        if (scrollState != null && previewJob != null && previewJob.isActive()) {
            scrollState.stopRequested = true;
            return true;
        }
        // The destroyed check keeps destroy from running twice if back is pressed again.
        if (!preview.destroyed) {
            preview.destroy();
        }
        return false;
    }
}
