/*
 * Runs when a quick-look popup closes: it removes the popup's tab from the menu's overview
 * collections, then refreshes the tabs and updates the quick-view state. The one-element arrays
 * are flags that other code sets while the popup is open and that this listener reads when the
 * popup is dismissed.
 */
package com.jp.adblock.obfuscated;

import android.webkit.WebView;

/**
 * Dismiss listener of a quick-look (overview) popup: forgets the tab and closes it for good,
 * unless it was moved into the tab list. When the popup was the first one opened for another app
 * and its close button ended it, the activity goes back to that app.
 */
public final class OpenOverviewListener implements DialogDismissListener {
    public final MainMenuManager menu;
    public final TabModel tab;
    /** Set once WebViewRemover has moved the tab into the tab list. */
    public final boolean[] movedToTabs;
    public final boolean isFirstOverviewTab;
    /** Set by the popup's close button. */
    public final boolean[] finishOverview;

    public OpenOverviewListener(MainMenuManager menu, TabModel tab, boolean[] movedToTabs,
            boolean isFirstOverviewTab, boolean[] finishOverview) {
        this.menu = menu;
        this.tab = tab;
        this.movedToTabs = movedToTabs;
        this.isFirstOverviewTab = isFirstOverviewTab;
        this.finishOverview = finishOverview;
    }

    @Override
    public final void onDismiss() {
        MainMenuManager menu = this.menu;
        TabModel tab = this.tab;
        WebView webView = tab.webView;
        // All three registrations are removed, keyed by the tab and by its WebView.
        menu.overviewTabs.remove(tab);
        menu.tabIconViews.remove(webView);
        menu.tabDismissCallbacks.remove(webView);
        // A tab that was moved into the tab list still has an owner there, so it is kept alive.
        if (!this.movedToTabs[0]) {
            tab.destroy();
        }
        menu.activity.refreshTabs();
        // Only the last popup clears the showing flag: with two open, closing one leaves the flag
        // set.
        if (menu.overviewTabs.isEmpty()) {
            ClampUtils.setQuickViewShowing(menu.activity, false);
        }
        if (this.isFirstOverviewTab && this.finishOverview[0]) {
            menu.activity.moveTaskToBack(true);
        }
    }
}
