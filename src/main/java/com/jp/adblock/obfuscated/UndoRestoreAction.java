/*
 * One restore routine is offered three ways, as a Runnable, a click listener and a Kotlin
 * Function0, and each calls run. Normal tabs go back through TabManager.insertTab. Private tabs
 * are put back here by hand, keeping privateTabIndex on the same tab.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The undo action of the "tab closed" snack bar: puts the closed tab back at the position it had,
 * shows it again if it had the focus, and drops its entry (recentId) from Recently closed.
 */
public final class UndoRestoreAction implements Runnable, View.OnClickListener, Function0 {
    public final TabManager tabManager;
    public final long recentId;
    public final TabModel tabModel;

    public UndoRestoreAction(TabManager tabManager, long recentId, TabModel tabModel) {
        this.tabManager = tabManager;
        this.recentId = recentId;
        this.tabModel = tabModel;
    }

    @Override
    public final void run() {
        RecentlyClosedTabs.discardTab(this.recentId);
        if (!tabModel.isPrivate) {
            this.tabManager.insertTab(this.tabModel, this.tabModel.closedIndex, this.tabModel.wasFocused);
            return;
        }
        // insertTab takes normal tabs only, so a private tab is put back among the private tabs here.
        TabManager manager = tabManager;
        ArrayList tabs = manager.privateTabs;
        // Skipped when the tab is already in the list, so a repeated run adds no duplicate.
        if (!tabs.contains(tabModel)) {
            // A negative closedIndex appends, and one that is too large is clamped. For example,
            // closedIndex 5 with 3 private tabs inserts at 3.
            int index = tabModel.closedIndex < 0 ? tabs.size() : Math.min(tabModel.closedIndex, tabs.size());
            tabs.add(index, tabModel);
            // An insert at or before the current tab shifts it right by one. For example, current
            // index 2 with an insert at 1 becomes 3, so the same tab stays current.
            if (manager.privateTabIndex >= index) {
                manager.privateTabIndex++;
            }
            manager.reindexTabs();
        }
        if (tabModel.wasFocused) {
            // The index is set first, so turning private mode back on shows this tab.
            manager.privateTabIndex = tabs.indexOf(tabModel);
            if (manager.isPrivateMode()) {
                manager.showTab(tabModel, true);
            } else {
                manager.setPrivateMode(true);
            }
        }
        // The refresh, the counter update and the save run whether or not the tab had the focus.
        manager.refreshUi();
        manager.updateTabCounter();
        manager.saveTabsIfNeeded();
    }

    @Override
    public final void onClick(View view) {
        run();
    }

    @Override
    public final Object invoke() {
        run();
        return Unit.INSTANCE;
    }
}
