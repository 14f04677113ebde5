/*
 * A Function2 that takes a zero-based page index and a page count, updates the viewer's counter
 * and restarts its fade timer.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Told by a document view which page is under the middle of the screen (index and page count).
 * Kind 0 is the file viewer: it shows "page / count" in its counter, which fades out again after
 * a short while.
 */
public final class PageChangeHandler implements Function2 {
    /** How long the counter stays up after the last page change. */
    private static final long COUNTER_DELAY_MS = 1500L;

    public final FileDownloader viewer;
    public final byte kind;

    public PageChangeHandler(FileDownloader viewer, byte kind) {
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object page, Object count) {
        FileDownloader viewer = this.viewer;
        android.widget.TextView counter = viewer.hintView;
        // The index is zero-based, so page 0 of 12 shows "1 / 12".
        counter.setText((((Number) page).intValue() + 1) + " / " + ((Number) count).intValue());
        // Any fade still running is cancelled before full opacity is set; otherwise it would carry
        // on from there.
        counter.animate().cancel();
        counter.setAlpha(1.0f);
        counter.setVisibility(0);
        // Dropping the pending run before posting keeps only one timer, so during quick page flips
        // the counter stays up until 1500 ms after the last flip.
        counter.removeCallbacks(viewer.showRunnable);
        counter.postDelayed(viewer.showRunnable, COUNTER_DELAY_MS);
        return Unit.INSTANCE;
    }
}
