package com.jp.adblock.obfuscated;

import com.oh.bro.view.MyD.MyMainLayout;
import com.oh.bro.view.MyD.QuickLookTabContainer;

/**
 * Told when a tab starts loading a page (AdBlockWebViewClient.pageListenerRegistry). The kind
 * gives the target and what it does: 0 a DialogLayout is dismissed with its animation, 1 the
 * MyMainLayout slides its focused tab back up, 2 a QuickLookTabContainer is uncollapsed.
 */
public final class PageStartListener {
    public final Object target;
    public final byte kind;

    public PageStartListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void onPageStart() {
        switch (this.kind) {
            case 0:
                ((DialogLayout) this.target).dismiss(true);
                return;
            case 1:
                ((MyMainLayout) this.target).expand();
                return;
            default:
                ((QuickLookTabContainer) this.target).setCollapsed(false);
        }
    }
}
