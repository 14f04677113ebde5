/*
 * Runs delayed quick guide work on the guide: revealing the pager, settling which page plays, or
 * closing the guide after a WebView failure. Every kind first checks destroyed, because posted
 * work can run after the guide is torn down.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

/**
 * Posted work of the quick guide. Kind 0 reveals the pages (they start hidden and fade in once
 * the page in view has loaded, or after 3 s); kind 1 settles the pager: the page in view plays,
 * the others pause, and a page still loading plays once it has loaded. Kinds 2 and 3 close the
 * guide when a page's WebView could not be made or has crashed.
 */
public final class GuideRunnable implements Runnable {
    public final QuickGuide guide;
    public final byte kind;

    public GuideRunnable(QuickGuide guide, byte kind) {
        this.guide = guide;
        this.kind = kind;
    }

    @Override
    public final void run() {
        QuickGuide guide = this.guide;
        if (guide.destroyed) {
            return;
        }
        switch (this.kind) {
            case 0:
                // The reveal can be posted twice, once on load and once by the timeout. When the
                // pager is already fully shown, a later run does nothing.
                if (guide.pager.getAlpha() < 1.0f) {
                    guide.pager.animate().alpha(1.0f).setDuration(250L).start();
                }
                return;
            case 1: {
                boolean currentLoaded = false;
                for (Object item : guide.webViews) {
                    GuideSettings page = (GuideSettings) item;
                    boolean current = page.pageIndex == guide.currentPage;
                    // Every held page gets setActive, so only the page whose pageIndex equals
                    // currentPage plays and the rest are paused.
                    page.setActive(current);
                    if (current && page.loaded) {
                        currentLoaded = true;
                    }
                }
                // Settled on a page that is still loading: ModalWebViewClient posts the settle
                // again when it finishes.
                guide.pendingScroll = !currentLoaded;
                return;
            }
            default:
                // Kinds 2 and 3 end here, and so does any other kind. The guide closes with
                // dismiss(false).
                Log.w("QuickGuide", kind == 2 ? "Could not create a page; closing the guide" : "A page crashed; closing the guide");
                guide.dismiss(false);
        }
    }
}
