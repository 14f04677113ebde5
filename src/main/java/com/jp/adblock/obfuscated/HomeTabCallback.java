/*
 * Completion hook for adding a home tab. Without showSwitcher it does nothing; otherwise it reads
 * the manager's current tab and shows that tab's web view.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

/**
 * Runs once a new home tab was added (and so became the current tab): with showSwitcher, the
 * tab is shown in the tab switcher as an existing home tab would be.
 */
public final class HomeTabCallback implements CompletionListener {
    public final MainActivity activity;
    public final boolean showSwitcher;

    public HomeTabCallback(MainActivity activity, boolean showSwitcher) {
        this.activity = activity;
        this.showSwitcher = showSwitcher;
    }

    @Override
    public final void onComplete() {
        if (!this.showSwitcher) {
            return;
        }
        TabModel homeTab = this.activity.tabsManager.getCurrentTab();
        // With no current tab, nothing is shown.
        if (homeTab != null) {
            this.activity.showTab(homeTab.webView);
        }
    }
}
