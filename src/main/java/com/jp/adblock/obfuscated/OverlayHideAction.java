/*
 * A Runnable that finishes hiding the overlay. It reads the host's views only when it runs, and
 * any kind other than 0 does nothing.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Ends the hiding of the tab switcher's group overlay (kind 0): the overlay goes away and its
 * panel and backdrop get back the look they show with, ready for the next opening.
 */
public final class OverlayHideAction implements Runnable {
    public final byte kind;
    public final DialogHost host;

    public OverlayHideAction(DialogHost host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DialogHost host = this.host;
                // The panel and backdrop are reset only after the overlay is hidden, so the next
                // showing starts from full opacity, unit scale and no offset, whatever values the
                // hide animation left behind.
                host.overlay.setVisibility(View.GONE);
                View panel = host.panel;
                panel.setAlpha(1.0f);
                panel.setScaleX(1.0f);
                panel.setScaleY(1.0f);
                panel.setTranslationY(0.0f);
                host.backdrop.setAlpha(1.0f);
                return;
            }
            default:
                return;
        }
    }
}
