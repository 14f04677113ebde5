/*
 * Reads up to six check boxes by id into six flags. If none is set, it shows a toast and keeps the
 * sheet open. Otherwise it dismisses the sheet and passes the flags to the tab manager's
 * clearBrowsingData, along with two follow-up actions. Null boxes are skipped, so a sheet with
 * fewer options can pass null for the missing ones.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.CheckBox;

import com.oh.bro.R;

/**
 * The confirm button of the clear browsing data sheet (kind 2): closes the sheet, clears what its
 * check boxes select and says when it is done; with none checked it stays open. Each box is told
 * apart by its view id, so the order the boxes are passed in does not matter.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final MainMenuManager host;
    public final CheckBox[] boxes;
    public final DialogLayout sheet;
    public final byte kind;

    public SelectionClickListener(MainMenuManager host, CheckBox first, CheckBox second, CheckBox third,
                                  CheckBox fourth, CheckBox fifth, CheckBox sixth, DialogLayout sheet, byte kind) {
        this.host = host;
        // The array exists only to be scanned; a box's position in it carries no meaning.
        this.boxes = new CheckBox[]{first, second, third, fourth, fifth, sixth};
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        boolean history = false;
        boolean cache = false;
        boolean cookies = false;
        boolean completedDownloads = false;
        boolean allDownloads = false;
        boolean closeTabs = false;
        for (CheckBox box : this.boxes) {
            if (box == null || !box.isChecked()) {
                continue;
            }
            // A checked box whose id matches none of the six ids sets no flag.
            int id = box.getId();
            if (id == R.id.clear_history) {
                history = true;
            } else if (id == R.id.clear_cache) {
                cache = true;
            } else if (id == R.id.clear_cookies) {
                cookies = true;
            } else if (id == R.id.clear_completed_downloads) {
                completedDownloads = true;
            } else if (id == R.id.clear_all_downloads) {
                allDownloads = true;
            } else if (id == R.id.close_all_tabs) {
                closeTabs = true;
            }
        }
        MainMenuManager host = this.host;
        // With nothing checked the sheet stays open; once cleared the user is told it is done.
        if (!(history || cache || cookies || completedDownloads || allDownloads || closeTabs)) {
            BrowserUtils2.makeErrorToastFromRes(host.activity, R.string.nothing_selected, 12).show();
            return;
        }
        this.sheet.dismiss(true);
        // The flags go in a fixed order: history, cache, cookies, completed downloads, all
        // downloads, close tabs. The MenuManagerAction and TabDismissAction are handed over as
        // follow-ups, and clearBrowsingData decides when they run.
        host.tabManager.clearBrowsingData(history, cache, cookies, completedDownloads, allDownloads, closeTabs,
                new MenuManagerAction(host, (byte) 0), new TabDismissAction(host, (byte) 4));
    }
}
