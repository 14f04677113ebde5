/*
 * Holds what onCancel needs to decide later. Kinds other than 2 do nothing.
 */
package com.jp.adblock.obfuscated;

/**
 * Runs when an undo snack bar goes away without its action being taken, picked by kind: 2 follows
 * the "tab closed" bar and destroys the closed tab's web view unless undo has put the tab back in
 * a list. normalTab tells whether the closed tab was a normal (not private) tab.
 */
public final class UndoDismissHandler {
    public final byte kind;
    public final TabManager tabManager;
    public final TabModel tabModel;
    public final boolean normalTab;

    public UndoDismissHandler(byte kind, TabManager tabManager, TabModel tabModel, boolean normalTab) {
        this.kind = kind;
        this.tabManager = tabManager;
        this.tabModel = tabModel;
        this.normalTab = normalTab;
    }

    public final void onCancel() {
        switch (kind) {
            case 2: {
                TabManager manager = tabManager;
                java.util.ArrayList tabs = normalTab ? manager.normalTabs : manager.privateTabs;
                // Membership is checked only in the list normalTab picks. A tab that is back in
                // the other list is still destroyed, so normalTab must match the tab.
                if (!tabs.contains(tabModel)) {
                    TabManager.destroyTab(tabModel);
                }
                return;
            }
            default:
                return;
        }
    }
}
