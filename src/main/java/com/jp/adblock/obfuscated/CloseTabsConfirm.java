/*
 * Button listener for a confirm dialog about tabs. It holds the tab manager, the tabs to close and
 * the message to show once they are closed. Every kind takes the same path: on the positive button
 * the tabs are removed from the manager, then destroyed, then the message appears as an info toast
 * on the manager's activity.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

/**
 * Told how a confirm dialog about tabs was closed, picked by kind: 12 closes the chosen private
 * tabs once the user confirms; they are removed and destroyed straight away (private tabs never
 * reach Recently closed, so there is no undo) and the "tabs closed" message is shown.
 */
public final class CloseTabsConfirm implements DialogButtonListener2 {
    public final TabManager tabManager;
    public final ArrayList tabs;
    public final String message;
    public final byte kind;

    public CloseTabsConfirm(TabManager tabManager, ArrayList tabs, String message, byte kind) {
        this.tabManager = tabManager;
        this.tabs = tabs;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void onButtonClick(int which) {
        switch (this.kind) {
            case 12:
            default:
                // -1 is the positive button; any other way out keeps the tabs.
                if (which != -1) {
                    return;
                }
                // Removal comes before destroying, so the manager has let go of the tabs before
                // they are torn down.
                tabManager.removeTabs(tabs);
                TabManager.destroyAllTabs(tabs);
                BrowserUtils2.makeInfoToast(tabManager.activity, message, 12).show();
                return;
        }
    }
}
