/*
 * Opens one page of the host's renderer and asks PdfViewHost for the text between the two points.
 * It then closes the page and always posts the result, which may be null, to onSelectedTextLoaded
 * through the host's main handler.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Point;
import android.graphics.pdf.PdfRenderer;

import java.util.List;

/**
 * Selects the text between two points of one PDF page on the render thread and hands the
 * selected text contents back to the view on the main thread. A closed renderer or a failed
 * selection gives null, which keeps the previous selection.
 */
public final class PdfSearchResultTask implements Runnable {
    public final PdfViewHost host;
    public final int page;
    public final Point startPoint;
    public final Point endPoint;

    public PdfSearchResultTask(PdfViewHost host, int page, Point startPoint, Point endPoint) {
        this.host = host;
        this.page = page;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    @Override
    public final void run() {
        List contents = null;
        // The renderer is read into a local once, so the null check and the use see the same
        // object.
        PdfRenderer renderer = host.renderer;
        // A destroyed host still gets the callback, with null.
        if (renderer != null && !host.destroyed) {
            try {
                PdfRenderer.Page pdfPage = renderer.openPage(page);
                try {
                    contents = PdfViewHost.selectTextContents(startPoint, endPoint, pdfPage);
                } finally {
                    // The page is closed in finally because the renderer allows only one open
                    // page, and later opens would fail otherwise.
                    pdfPage.close();
                }
            } catch (RuntimeException e) {
                // The page could not be opened or the renderer was closed meanwhile.
                contents = null;
            }
        }
        // A final copy for the lambda; the page index goes with it so the view can tell which page
        // answered.
        final List selected = contents;
        host.mainHandler.post(() -> host.onSelectedTextLoaded(page, selected));
    }
}
