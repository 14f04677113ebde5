/*
 * Runs when the close-all dialog is answered. It uses TabManager's current-mode list and its
 * private-mode flag to choose how the tabs go.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

/**
 * Answer to the "close all tabs" dialog of the tab switcher: on the positive button every tab of
 * the current mode is closed. Normal tabs go through closeTabs, so they reach Recently closed
 * with its undo; private tabs were already confirmed here, so they are removed and destroyed at
 * once.
 */
public final class ClearAllTabsAction implements DialogButtonListener2 {
    public final TabManager tabManager;
    public final byte kind;

    public ClearAllTabsAction(TabManager tabManager, byte kind) {
        this.tabManager = tabManager;
        this.kind = kind;
    }

    @Override
    public final void onButtonClick(int which) {
        // -1 is the positive button; any other way out keeps the tabs.
        if (which != -1) {
            return;
        }
        // The list is copied first, so the tabs passed on stay fixed even as closing changes
        // currentTabList.
        ArrayList tabs = new ArrayList(tabManager.currentTabList);
        // Private mode skips closeTabs, so those tabs leave no undo entry.
        if (tabManager.isPrivateMode()) {
            tabManager.removeTabs(tabs);
            TabManager.destroyAllTabs(tabs);
            return;
        }
        tabManager.closeTabs(tabs);
    }
}
