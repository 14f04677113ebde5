/*
 * Both kinds pass the tab's web view and an action name to MainMenuManager.handleAction; only the
 * action name differs.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Click listener of a quick-look page's buttons, acting on the quick-look tab: kind 0 shares its
 * page, any other kind switches dark mode.
 */
public final class OverviewClickListener implements View.OnClickListener {
    public final MainMenuManager menu;
    public final TabModel tab;
    public final byte kind;

    public OverviewClickListener(MainMenuManager menu, TabModel tab, byte kind) {
        this.menu = menu;
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            // tab.webView is read at click time, not at construction, so the listener follows
            // whatever web view the tab holds when clicked.
            this.menu.handleAction(this.tab.webView, "share");
        } else {
            this.menu.handleAction(this.tab.webView, "dark_mode");
        }
    }
}
