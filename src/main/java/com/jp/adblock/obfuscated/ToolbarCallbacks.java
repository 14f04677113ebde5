/*
 * Receives two callbacks of the main tab container and forwards both to its SwipeAction:
 * pull-to-refresh and a change to the bottom bar's child views.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.view.bottombar.OnViewAddRemoveListener;

/**
 * Callbacks of the main tab container: a pull-to-refresh reloads the focused tab, and a view
 * added to the bottom bar (such as the find bar) brings the toolbar state in line with it.
 */
public final class ToolbarCallbacks implements ScrollListener2, OnViewAddRemoveListener {
    public final SwipeAction swipeAction;

    public ToolbarCallbacks(SwipeAction swipeAction) {
        this.swipeAction = swipeAction;
    }

    @Override
    public final void refresh() {
        // tabsManager can still be null, and then there is no tab to reload.
        TabManager tabManager = this.swipeAction.activity.tabsManager;
        TabWebView tab = tabManager != null ? tabManager.mainLayout.getCurrentFocusedTab() : null;
        if (tab != null) {
            tab.reload();
        } else {
            // With no tab to reload the spinner is stopped here; otherwise reload is called and
            // the spinner is left running.
            this.swipeAction.setRefreshing(false);
        }
    }

    @Override
    public final void onViewAddedOrRemoved(boolean added, View view) {
        // Which view changed and whether it was added or removed are ignored; every change leads
        // to the same sync.
        this.swipeAction.syncToolbarWithFind();
    }
}
