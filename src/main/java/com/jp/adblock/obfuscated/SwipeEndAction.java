/*
 * Runs when a tab-to-tab swipe animation ends and settles the layout. The outgoing view is
 * detached and its horizontal offset reset, the animation flag is cleared, and the incoming tab is
 * shown.
 */
package com.jp.adblock.obfuscated;

/**
 * End of a tab-to-tab swipe (kind 24): the tab that slid out leaves the layout and gets its
 * position back, the tab that slid in becomes the shown tab, and swipes are allowed again.
 */
public final class SwipeEndAction implements Runnable {
    public final byte kind;
    public final TabManager manager;
    public final TabWebView incoming;
    public final TabWebView outgoing;

    public SwipeEndAction(TabManager manager, TabWebView incoming, TabWebView outgoing, byte kind) {
        this.kind = kind;
        this.manager = manager;
        this.incoming = incoming;
        this.outgoing = outgoing;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 24: {
                TabManager manager = this.manager;
                // The parent check keeps removeView from acting on a view that is no longer in
                // mainLayout.
                if (this.outgoing.getParent() == manager.mainLayout) {
                    manager.mainLayout.removeView(this.outgoing);
                }
                // Reset so the view sits at its normal position when it is shown again.
                this.outgoing.setTranslationX(0.0f);
                manager.animationRunning = false;
                manager.showTab(this.incoming.getMyTabModel(), false);
                return;
            }
            // Any other kind does nothing.
            default:
                return;
        }
    }
}
