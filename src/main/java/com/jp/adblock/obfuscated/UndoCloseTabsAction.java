/*
 * run rebuilds one tab list in place. It first takes, in originalList's order, the tabs that are
 * still open or belong to this batch, then adds every other open tab. It then fixes the list's
 * current index, renumbers the tabs and shows currentTab again, switching private mode if needed.
 * Last it refreshes and saves.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * The undo action of the "tabs closed" snack bar: drops the batch (recentId) from Recently closed,
 * puts the closed tabs back in the order the list had before closing, keeps tabs opened since at
 * the end, and shows the tab that was current again.
 */
public final class UndoCloseTabsAction implements Runnable {
    public final TabManager tabManager;
    public final List closedTabs;
    public final List originalList;
    public final TabModel currentTab;
    public final long recentId;

    public UndoCloseTabsAction(TabManager tabManager, List closedTabs, List originalList, TabModel currentTab, long recentId) {
        this.tabManager = tabManager;
        this.closedTabs = closedTabs;
        this.originalList = originalList;
        this.currentTab = currentTab;
        this.recentId = recentId;
    }

    @Override
    public final void run() {
        RecentlyClosedTabs.discardTab(recentId);
        TabManager manager = tabManager;
        // All closed tabs are taken to share the first one's list, so closedTabs must not be
        // empty.
        boolean isPrivate = ((TabModel) closedTabs.get(0)).isPrivate;
        ArrayList tabs = isPrivate ? manager.privateTabs : manager.normalTabs;
        ArrayList restored = new ArrayList<>();
        // For example, originalList [A, B, C, D] with B and D closed and E opened since gives [A,
        // B, C, D], and the next loop adds E. A tab closed separately, neither open nor in this
        // batch, stays out.
        for (Object tab : originalList) {
            if (tabs.contains(tab) || closedTabs.contains(tab)) {
                restored.add(tab);
            }
        }
        for (Object tab : tabs) {
            if (!restored.contains(tab)) {
                restored.add(tab);
            }
        }
        // The list's current tab is found again by identity once the order has changed.
        TabModel shown = isPrivate ? manager.getPrivateCurrentTab() : manager.getNormalCurrentTab();
        // The same ArrayList object is cleared and refilled rather than replaced, so manager keeps
        // its reference to it.
        tabs.clear();
        tabs.addAll(restored);
        if (isPrivate) {
            // indexOf gives -1 if the tab that was shown is no longer in the list.
            manager.privateTabIndex = tabs.indexOf(shown);
        } else {
            manager.normalTabIndex = tabs.indexOf(shown);
        }
        manager.reindexTabs();
        // currentTab is shown only if it ended up in this list. Null means no tab was current.
        if (currentTab != null && tabs.contains(currentTab)) {
            if (manager.isPrivateMode() != isPrivate) {
                manager.setPrivateMode(isPrivate);
            }
            manager.showTab(currentTab, true);
        }
        manager.refreshUi();
        manager.updateTabCounter();
        manager.saveTabsIfNeeded();
    }
}
