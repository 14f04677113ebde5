/*
 * Returns true when it has consumed the press and false to let the caller cancel the dialog, as
 * PageStartListener.onBackPressed does.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;

/**
 * Back key of the library panel: leaves search mode first, then selection mode; only when
 * neither is on does the panel's dialog handle the key (and close).
 */
public final class PanelDialogCallback implements ErrorHandler {
    public final BookmarkHistoryDownloadPanel panel;

    public PanelDialogCallback(BookmarkHistoryDownloadPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onBackPressed() {
        BookmarkHistoryDownloadPanel panel = this.panel;
        // Search mode is checked first, so one press leaves search and a second press leaves
        // selection.
        if (panel.searchContainer.getVisibility() == View.VISIBLE) {
            panel.setSearchMode(false);
            return true;
        }
        BaseOnePagerAdapter adapter = panel.getPagerAdapter();
        // A null adapter counts as not being in selection mode.
        if (adapter != null && adapter.isInSelectionMode()) {
            adapter.setInSelectionMode(false);
            return true;
        }
        return false;
    }
}
