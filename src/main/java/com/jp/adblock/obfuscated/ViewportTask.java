/*
 * Builds a sharp overlay for a PDF view on a worker thread and publishes it on the main thread.
 * run draws every listed page into one bitmap through the view's PdfRenderer, then posts to
 * mainHandler. The posted step clears renderScheduled, stores the bitmap together with the zoom
 * and offsets it was drawn at, and starts a render that was asked for in the meantime. The host's
 * destroyed flag is checked on both threads, so a closed view gets neither rendering nor results.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;

import java.util.List;

/**
 * Renders the visible part of a PDF view at the current zoom into one viewport-sized bitmap, on
 * the view's render thread, and hands it to the view as its sharp overlay. pageRects holds
 * ObjectPairs of page index and the page's rect in view coordinates.
 */
public final class ViewportTask implements Runnable {
    public final PdfViewHost host;
    /**
     * When set, this bitmap is drawn into in place of a new width-by-height one.
     */
    public final Bitmap reusable;
    public final int width;
    public final int height;
    public final List pageRects;
    /**
     * zoom and the offsets are the view state the rects were computed at; they are stored with the
     * bitmap so the view can place it after it has moved.
     */
    public final float zoom;
    public final float offsetX;
    public final float offsetY;

    public ViewportTask(PdfViewHost host, Bitmap reusable, int width, int height, List pageRects,
                        float zoom, float offsetX, float offsetY) {
        this.host = host;
        this.reusable = reusable;
        this.width = width;
        this.height = height;
        this.pageRects = pageRects;
        this.zoom = zoom;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        PdfViewHost host = this.host;
        Bitmap bitmap = null;
        PdfRenderer renderer = host.renderer;
        if (!host.destroyed && renderer != null) {
            try {
                bitmap = reusable != null ? reusable
                        : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Cleared to transparent so a reused bitmap shows no old pages and the gaps
                // between pages stay see-through.
                bitmap.eraseColor(Color.TRANSPARENT);
                Canvas canvas = new Canvas(bitmap);
                Matrix matrix = new Matrix();
                for (Object item : pageRects) {
                    ObjectPair pair = (ObjectPair) item;
                    int pageIndex = ((Number) pair.first).intValue();
                    RectF rect = (RectF) pair.second;
                    // Pages have no background of their own, so the page area is painted white
                    // first.
                    canvas.drawRect(rect, host.pagePaint);
                    PdfRenderer.Page page = renderer.openPage(pageIndex);
                    try {
                        // The scale maps the page's size to its rect. For example, a page 612 wide
                        // drawn into a 1224-pixel rect gets scale 2, and the translate then puts
                        // its corner at rect.left, rect.top.
                        matrix.setScale(rect.width() / page.getWidth(), rect.height() / page.getHeight());
                        matrix.postTranslate(rect.left, rect.top);
                        // A null clip renders the whole page through the matrix; anything that
                        // falls outside the bitmap is cut off.
                        page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    } finally {
                        // Each page is closed in finally because PdfRenderer allows only one open
                        // page at a time.
                        page.close();
                    }
                }
            } catch (RuntimeException e) {
                // A closed document or a page that fails to render leaves the page bitmaps only.
                bitmap = null;
            }
        }
        // Copied into a final local so the posted lambda can capture it.
        final Bitmap result = bitmap;
        host.mainHandler.post(() -> {
            // Cleared first so that the pending check below can schedule the next render.
            host.renderScheduled = false;
            if (host.destroyed) {
                return;
            }
            // A null result leaves the previous overlay and its zoom in place.
            if (result != null) {
                host.scaledBitmap = result;
                host.bitmapZoom = zoom;
                host.bitmapOffsetX = offsetX;
                host.bitmapOffsetY = offsetY;
                host.invalidate();
            }
            // A request made while this one ran is served now, at the zoom of that moment.
            if (host.renderPending) {
                host.renderPending = false;
                host.onSettled();
            }
        });
    }
}
