/*
 * Routes long presses on the back, forward and close buttons to the tab manager, and always
 * reports the press as handled.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import java.util.ArrayList;

/**
 * Long presses on the tab buttons: kind 0 (back) and kind 1 (forward) list the focused tab's
 * back or forward history to jump to; kind 2 (close) closes every tab of the current list,
 * which can be undone.
 */
public final class TabButtonLongClickListener implements View.OnLongClickListener {
    public final TabManager tabManager;
    public final byte kind;

    public TabButtonLongClickListener(TabManager tabManager, byte kind) {
        this.tabManager = tabManager;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                tabManager.showHistoryList(true, null);
                return true;
            case 1:
                tabManager.showHistoryList(false, null);
                return true;
            default:
                // The list is copied first, so closeTabs gets the tabs as they were at the press.
                // Any kind other than 0 and 1 lands here.
                tabManager.closeTabs(new ArrayList(tabManager.currentTabList));
                return true;
        }
    }
}
