/*
 * A Runnable that binds one owner and one int; kind chooses how the owner is cast and what the int
 * means, and the two constructors differ only in argument order. Most kinds pass the int to a
 * single call on the owner. Kind 6 does more: it opens a PDF page, collects the whole page's text
 * selection and posts the result back through the host's main-thread handler. Any kind other than
 * 0, 1, 2, 4, 5 and 6 falls to the tab-strip branch.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Point;
import android.graphics.pdf.PdfRenderer;

import com.oh.bro.view.MaxHeightRecyclerView;

import java.util.List;

/**
 * A runnable posted for later that carries one owner and one int, read per kind: 0 the proxy
 * change generation whose fallback timer ran out, 1 a file viewer's download progress, 2 a list's
 * new max height, 4 a link row to redraw, 5 a download row whose button is usable again, 6 the
 * PDF page whose whole text is selected, 8 the tab to scroll the strip to.
 */
public final class DelayedRunnable implements Runnable {
    public final byte kind;
    public final Object owner;
    public final int value;

    public DelayedRunnable(Object owner, int value, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    public DelayedRunnable(int value, Object owner, byte kind) {
        this(owner, value, kind);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The proxy callback never came: end the load and tell the waiting caller.
                CustomProxyManager.finishLoad(this.value);
                ((Runnable) this.owner).run();
                return;
            case 1:
                ((FileDownloader) this.owner).showProgress(this.value);
                return;
            case 2:
                ((MaxHeightRecyclerView) this.owner).setMaxHeightPx(this.value);
                return;
            case 4:
                ((LinkAdapter) this.owner).notifyItemChanged(this.value);
                return;
            case 5: {
                DownloadListAdapter adapter = (DownloadListAdapter) this.owner;
                // The boxed value selects remove(Object), so the entry equal to this value is
                // removed from whatever collection downloadStates is.
                adapter.downloadStates.remove(Integer.valueOf(this.value));
                // A full refresh redraws every row, including the one whose state entry was just
                // removed.
                adapter.notifyDataSetChanged();
                return;
            }
            case 6: {
                // Runs on the render thread; the selected text goes back to the main thread.
                final PdfViewHost host = (PdfViewHost) this.owner;
                final int page = this.value;
                List contents = null;
                // With no renderer, contents stays null and null is still posted, so the host gets
                // a callback for the page either way.
                PdfRenderer renderer = host.renderer;
                if (renderer != null) {
                    PdfRenderer.Page pdfPage = renderer.openPage(page);
                    try {
                        // The selection runs from (0,0) to the page's full width and height, which
                        // takes in all of the page's text.
                        contents = PdfViewHost.selectTextContents(new Point(0, 0),
                                new Point(pdfPage.getWidth(), pdfPage.getHeight()), pdfPage);
                    } finally {
                        // PdfRenderer allows one open page at a time, so the page is closed even
                        // if text extraction throws.
                        pdfPage.close();
                    }
                }
                final List selected = contents;
                host.mainHandler.post(() -> host.onSelectedTextLoaded(page, selected));
                return;
            }
            default:
                ((TabStripController2) this.owner).scrollToTab(this.value);
                return;
        }
    }
}
