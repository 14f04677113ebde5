/*
 * Opens a file read-only, wraps it in a PdfRenderer and renders single pages to JPEG bytes on
 * demand. readImage and close share the holder's lock, so close waits for a render in progress and
 * no two renders overlap.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * A PDF file open for the page media viewer: its descriptor and renderer, and page images drawn
 * from them. PdfRenderer allows one open page at a time, so every use locks the holder.
 */
public final class PdfDocumentHolder implements Closeable {
    /** Widest page image drawn, whatever width is asked for. */
    private static final int MAX_WIDTH = 4096;

    public final ParcelFileDescriptor descriptor;
    public final PdfRenderer renderer;

    public PdfDocumentHolder(File file) throws IOException {
        this.descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // If the renderer fails, the descriptor is closed here, since the caller gets no holder to
        // close.
        try {
            this.renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            descriptor.close();
            throw e;
        }
    }

    /**
     * Draws the page at the index on white at the given width, keeping its aspect ratio, and
     * returns it as JPEG bytes; null for an index outside the document.
     */
    public synchronized byte[] readImage(int pageIndex, int width) {
        if (pageIndex < 0 || pageIndex >= renderer.getPageCount()) {
            return null;
        }
        // The width is clamped into 1 to 4096: a width of 0 gives 1 and 5000 gives 4096.
        int targetWidth = Math.max(1, Math.min(width, MAX_WIDTH));
        PdfRenderer.Page page = renderer.openPage(pageIndex);
        Bitmap bitmap;
        try {
            // The height follows the page's aspect ratio, never below 1. A 612 by 792 page drawn
            // at width 1224 is scaled by 2 and gets a height of 1584.
            int targetHeight = Math.max(1, Math.round(page.getHeight() * (targetWidth / (float) page.getWidth())));
            bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            // Pages are transparent where nothing is drawn; JPEG has no alpha, so fill white.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            // The page closes even if creating or rendering the bitmap throws, which leaves the
            // renderer free to open the next page.
            page.close();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is 90 out of 100, and the bitmap is recycled at once, since only the bytes leave
        // this method.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    @Override
    public synchronized void close() {
        try {
            renderer.close();
        } catch (RuntimeException e) {
            // Already closed.
        }
        // Each close is guarded on its own, so the descriptor still closes when the renderer's
        // close throws.
        try {
            descriptor.close();
        } catch (IOException e) {
            // Nothing more to release.
        }
    }
}
