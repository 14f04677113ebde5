/*
 * Holds a target and a kind byte and dispatches on them. onPageStart runs the kind 1 and 2
 * actions, and onBackPressed serves kind 0 dialogs.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.view.MyD.MyMainLayout;
import com.oh.bro.view.MyD.QuickLookTabContainer;

/**
 * Told when a tab starts loading a page (AdBlockWebViewClient.pageListenerRegistry). The kind
 * gives the target and what it does: 1 the MyMainLayout slides its focused tab back up, 2 a
 * QuickLookTabContainer is uncollapsed. Kind 0 is a shown DialogLayout's entry in
 * MainActivity.sharedHolder, told of the Back key instead (onBackPressed).
 */
public final class PageStartListener {
    public final Object target;
    /**
     * In onPageStart, 1 casts the target to MyMainLayout and every other value to
     * QuickLookTabContainer. onBackPressed always casts it to DialogLayout.
     */
    public final byte kind;

    public PageStartListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 0: the dialog's onBackKeyListener goes first; a press it leaves closes the dialog. */
    public final void onBackPressed() {
        DialogLayout dialog = (DialogLayout) this.target;
        ErrorHandler listener = dialog.getOnBackKeyListener();
        // A null listener, or one that returns false, leaves the press unconsumed, so the dialog
        // is cancelled.
        if (listener == null || !listener.onBackPressed()) {
            dialog.cancel();
        }
    }

    public final void onPageStart() {
        switch (this.kind) {
            case 1:
                ((MyMainLayout) this.target).expand();
                return;
            default:
                ((QuickLookTabContainer) this.target).setCollapsed(false);
        }
    }
}
