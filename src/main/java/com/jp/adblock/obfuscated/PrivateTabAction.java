/*
 * Holds a link's url with the page it came from and the activity; run() reaches the activity's tab
 * manager or main menu by kind and quietly does nothing when the object it needs is null.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

/**
 * Link menu actions that open the link away from the normal tabs, picked by kind: 0 opens it in
 * a new private tab, 1 shows it in a quick view popup, 2 opens it in a floating tab over the
 * current page.
 */
public final class PrivateTabAction implements Runnable {
    public final byte kind;
    public final TabWebView source;
    public final MainActivity activity;
    public final String url;

    public PrivateTabAction(byte kind, TabWebView source, MainActivity activity, String url) {
        this.kind = kind;
        this.source = source;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                TabManager tabManager = activity.tabsManager;
                // No tab manager yet: the action is dropped.
                if (tabManager == null) {
                    return;
                }
                TabModel tab = new TabModel(activity, url, true);
                // The private tab records the page that opened it.
                tab.setOpener(source);
                // Past the private-mode password, as every other way into the private tabs.
                activity.mainMenu.showPrivateModePasswordDialog(-4, () -> tabManager.addTab(tab, true, -1, true, null, false));
                break;
            }
            case 1: {
                MainMenuManager menu = activity.mainMenu;
                // A missing menu drops the quick view without error.
                if (menu != null) {
                    menu.openTabInOverview(null, url, false);
                }
                break;
            }
            default: {
                TabManager tabManager = activity.tabsManager;
                // Floating tabs need both the manager and its floating controller.
                if (tabManager == null || tabManager.floatingTabController == null) {
                    return;
                }
                tabManager.floatingTabController.openInFloating(source, url);
                break;
            }
        }
    }
}
