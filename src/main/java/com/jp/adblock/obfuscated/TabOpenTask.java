/*
 * Dialog button callback that opens the first count links of items. Kind 0 adds tabs through the
 * TabManager in its current private mode, and kind 1 passes each non-empty URL to the main menu's
 * openTabInOverview. Any other kind adds private tabs. The first constructor always yields kind 1.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;

public final class TabOpenTask implements DialogButtonListener2 {
    public final byte kind;
    public final int count;
    public final LinkAdapter host;
    public final ArrayList items;

    public TabOpenTask(int count, ArrayList items, LinkAdapter host) {
        this.kind = 1;
        this.count = count;
        this.items = items;
        this.host = host;
    }

    public TabOpenTask(LinkAdapter adapter, int i2, ArrayList arrayList, byte b2) {
        this.kind = b2;
        this.host = adapter;
        this.count = i2;
        this.items = arrayList;
    }

    @Override
    public final void onButtonClick(int i) {
        int kind = this.kind;
        ArrayList bookmarks = this.items;
        // count must not exceed items.size(), or get throws IndexOutOfBoundsException. A count of
        // 0 opens nothing.
        int count = this.count;
        LinkAdapter adapter = this.host;
        switch (kind) {
            case 0:
                MainActivity mainActivity = adapter.activity;
                TabManager manager = mainActivity.tabsManager;
                // A null tabsManager skips the whole batch without notice.
                if (manager != null) {
                    for (int k = 0; k < count; k++) {
                        PersistentLink bookmark = (PersistentLink)bookmarks.get(k);
                        TabModel tab = new TabModel(mainActivity, bookmark.url, manager.isPrivateMode());
                        // Only the last tab gets true as addTab's second argument. With count 3, k
                        // 0 and k 1 pass false and k 2 passes true.
                        if (k == count - 1) {
                            manager.addTab(tab, true, -1, false, null, true);
                        } else {
                            manager.addTab(tab, false, -1, false, null, true);
                        }
                    }
                }
                return;
            case 1:
                for (int k = 0; k < count; k++) {
                    String url = ((PersistentLink)bookmarks.get(k)).url;
                    // Null or empty URLs are skipped, and so is each URL while mainMenu is null.
                    if (url != null && url.length() != 0) {
                        MainMenuManager manager2 = adapter.activity.mainMenu;
                        if (manager2 != null) {
                            manager2.openTabInOverview(null, url, false);
                        }
                    }
                }
                break;
            default:
                MainActivity mainActivity2 = adapter.activity;
                TabManager manager2 = mainActivity2.tabsManager;
                if (manager2 != null) {
                    for (int k = 0; k < count; k++) {
                        PersistentLink bookmark = (PersistentLink)bookmarks.get(k);
                        // Here the third TabModel argument is fixed at true, whereas kind 0 uses
                        // manager.isPrivateMode().
                        TabModel tab = new TabModel(mainActivity2, bookmark.url, true);
                        if (k == count - 1) {
                            manager2.addTab(tab, true, -1, false, null, true);
                        } else {
                            manager2.addTab(tab, false, -1, false, null, true);
                        }
                    }
                }
                break;
        }
    }
}
