/*
 * Applies a finished page render to its view on the thread that runs this task.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;

/** Caches a rendered page bitmap and repaints, or recycles it if the view has moved on. */
public final class BitmapLoadedTask implements Runnable {
    public final PdfViewHost view;
    public final int index;
    public final int generation;
    public final Bitmap bmp;
    public final boolean isOversized;

    public BitmapLoadedTask(final PdfViewHost pdfPageView, final int pageIndex, final int generation, final Bitmap bitmap, final boolean oversized) {
        this.view = pdfPageView;
        this.index = pageIndex;
        this.generation = generation;
        this.bmp = bitmap;
        this.isOversized = oversized;
    }

    @Override
    public final void run() {
        // The page leaves the pending set in every branch, including when the bitmap is discarded.
        view.pendingPages.remove(index);
        if (!view.destroyed && !view.busy
                && generation == view.cachedWidth) {
            if (bmp != null) {
                view.bitmapCache.put(index, bmp);
                view.invalidate();
            } else if (!isOversized) {
                view.failedPages.add(index);
            }
            if (view.oversizedPages.contains(index)) {
                view.onSettled();
            }
        } else if (bmp != null) {
            bmp.recycle();
        }
    }
}
