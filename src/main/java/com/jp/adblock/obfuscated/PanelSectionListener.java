/*
 * Copies the new folder's tile text into the panel title whenever the bookmarks list changes
 * folder.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;

/**
 * Tells the bookmarks, history and downloads panel that the bookmarks list entered another
 * folder, so the panel's title shows that folder's name.
 */
public final class PanelSectionListener implements BaseOnePagerAdapter.FolderListener {
    public final BookmarkHistoryDownloadPanel panel;

    public PanelSectionListener(BookmarkHistoryDownloadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onFolderChanged(BookmarkFolderInfo folder) {
        panel.titleView.setText(folder.tile);
    }
}
