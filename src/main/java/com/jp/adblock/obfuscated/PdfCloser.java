/*
 * When run, closes one of the two renderer and file descriptor pairs held by a PdfViewHost, so it
 * can be handed to anything that takes a Runnable. Mode byte 0 picks the primary pair and every
 * other value picks the secondary pair.
 */
package com.jp.adblock.obfuscated;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

public final class PdfCloser implements Runnable {
    public final byte warm;
    public final PdfViewHost session;

    public PdfCloser(PdfViewHost pdfView, byte warm) {
        this.warm = warm;
        session = pdfView;
    }

    @Override
    public final void run() {
        byte warm = this.warm;
        PdfViewHost pdfView = this.session;
        switch (warm) {
            case 0:
                // Any Exception from either close is caught and dropped, so run returns normally
                // even when closing fails.
                try {
                    // The renderer is closed before the descriptor it reads from; null fields are
                    // skipped, so a host that never opened a document does nothing.
                    PdfRenderer renderer = pdfView.renderer;
                    if (renderer != null) {
                        renderer.close();
                    }
                    ParcelFileDescriptor descriptor = pdfView.fileDescriptor;
                    if (descriptor != null) {
                        descriptor.close();
                    }
                } catch (Exception failure) {

                }
                return;
            default:
                try {
                    PdfRenderer renderer = pdfView.secondaryRenderer;
                    if (renderer != null) {
                        renderer.close();
                    }
                    ParcelFileDescriptor descriptor = pdfView.secondaryFileDescriptor;
                    if (descriptor != null) {
                        descriptor.close();
                    }
                } catch (Exception failure) {

                }
                return;
        }
    }
}
