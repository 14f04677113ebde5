/*
 * Runs off the main thread to draw one PDF page into a new ARGB bitmap sized by the two
 * IntHolders. It always posts a BitmapLoadedTask to the host's main handler, with a null bitmap
 * when the host is destroyed, has no renderer, or rendering fails.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;

/**
 * Renders one PDF page into a bitmap of the given size on the view's render thread, then hands it
 * to the view on the main thread through BitmapLoadedTask. generation is the render width the
 * request was made for, so a result for an older layout is dropped.
 */
public final class PageRenderTask implements Runnable {
    public final PdfViewHost host;
    public final int pageIndex;
    public final IntHolder width;
    public final IntHolder height;
    /**
     * Render width of the layout the request belongs to. run also compares it with width.value to
     * mark a downscaled page.
     */
    public final int generation;

    public PageRenderTask(PdfViewHost host, int pageIndex, IntHolder width, IntHolder height, int generation) {
        this.host = host;
        this.pageIndex = pageIndex;
        this.width = width;
        this.height = height;
        this.generation = generation;
    }

    @Override
    public void run() {
        PdfViewHost host = this.host;
        // A page scaled below the layout width was downscaled to the pixel budget.
        boolean oversized = width.value < generation;
        Bitmap bitmap = null;
        PdfRenderer renderer = host.renderer;
        // A destroyed host or missing renderer skips rendering but still posts, so the view always
        // hears back about the page.
        if (!host.destroyed && renderer != null) {
            try {
                bitmap = Bitmap.createBitmap(width.value, height.value, Bitmap.Config.ARGB_8888);
                PdfRenderer.Page page = renderer.openPage(pageIndex);
                try {
                    // With no matrix the page is scaled to fill the bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } finally {
                    // Closing in finally frees the page even when render throws, since a
                    // PdfRenderer allows only one open page at a time.
                    page.close();
                }
            } catch (RuntimeException | OutOfMemoryError e) {
                // A closed document, a broken page or too little memory leaves the page blank.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                bitmap = null;
            }
        }
        host.mainHandler.post(new BitmapLoadedTask(host, pageIndex, generation, bitmap, oversized));
    }
}
