package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.ImageButton;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;

/**
 * Click listener of the library panel's buttons, picked by kind: 0 leaves selection mode and 1
 * opens the selection menu (the selection bar's buttons); 2 is back (leaves selection mode, else
 * closes the panel); 3 starts and 4 ends search; 5 to 8 show downloads, bookmarks, history and
 * recently closed; 9 opens the list's menu; 10 clears the search text.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final byte kind;
    public final BookmarkHistoryDownloadPanel panel;

    public PanelClickListener(BookmarkHistoryDownloadPanel panel, byte kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        BookmarkHistoryDownloadPanel panel = this.panel;
        BaseOnePagerAdapter adapter = panel.getPagerAdapter();
        switch (this.kind) {
            case 0:
                if (adapter != null) {
                    adapter.setInSelectionMode(false);
                }
                return;
            case 1:
            case 9:
                showMenu(adapter);
                return;
            case 2:
                if (adapter != null && adapter.isInSelectionMode()) {
                    adapter.setInSelectionMode(false);
                } else {
                    panel.sheetBehavior.dismiss(true);
                }
                return;
            case 3:
                panel.setSearchMode(true);
                return;
            case 4:
                panel.setSearchMode(false);
                return;
            case 5:
                showSection((ImageButton) view, "DOWNLOADS");
                return;
            case 6:
                showSection((ImageButton) view, "BOOKMARKS");
                return;
            case 7:
                showSection((ImageButton) view, "HISTORY");
                return;
            case 8:
                showSection((ImageButton) view, "RECENTLY_CLOSED");
                return;
            case 10:
                panel.searchField.setText("");
                return;
            default:
                return;
        }
    }

    private void showSection(ImageButton button, String section) {
        this.panel.selectFilterButton(button);
        MyPrefMgr.setLastUsedBhrdSection(section);
        this.panel.loadSection(section);
    }

    /** Shows the list's menu (its selection menu while items are selected) as a popup. */
    private void showMenu(BaseOnePagerAdapter adapter) {
        View menu = adapter != null ? adapter.getMenu() : null;
        if (menu != null) {
            new DialogLayout(menu).show(false);
        }
    }
}
