/*
 * Runs one of three actions on a tab group for a dialog host, chosen by the kind byte: 0 opens the
 * group overlay, 1 starts a folder rename, and any other value deletes the group. Deletion moves
 * the group's child groups and tabs to the group's own parent before removing the group from the
 * tab manager's active map.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabAction implements Function0 {

    public final byte kind;
    public final DialogHost owner;
    public final ItemGroup tab;

    public TabAction(DialogHost owner, ItemGroup tab, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public final Object invoke() {
        byte k = this.kind;

        Unit unit = Unit.INSTANCE;
        ItemGroup tab = this.tab;
        DialogHost owner = this.owner;

        switch (k) {
            case 0:
                owner.showGroupOverlay(tab, null);
                return unit;

            case 1:
                owner.actionHandler.renameFolder(tab);
                return unit;

            default:
                TabManager browser = owner.browser;

                Map map = browser.getActiveTabMap();
                // The map is cast to LinkedHashMap, so getActiveTabMap must return one or this
                // throws ClassCastException.
                LinkedHashMap tabs = (LinkedHashMap) map;

                ArrayList c = new ArrayList(tabs.values());
                int len = c.size();

                // Move child groups of the removed group up to its parent
                for (int i = 0; i < len; ++i) {
                    Object el = c.get(i);
                    ItemGroup nested = (ItemGroup) el;

                    // For example, deleting group A, whose parent is P and which holds group B and
                    // tab T, leaves both B.parentId and T.folderId set to P. If A is top level, P
                    // is null and both become top level. tab.id must be non-null here.
                    if (tab.id.equals(nested.parentId)) {
                        nested.parentId = tab.parentId;
                    }
                }

                for (TabModel t : (List<TabModel>) browser.currentTabList) {
                    if (tab.id.equals(t.folderId)) {
                        t.folderId = tab.parentId;
                    }
                }

                tabs.remove(tab.id);

                List<TabModel> nullList = Collections.EMPTY_LIST;
                // Called last, with no folder and an empty list, after the tabs and the map have
                // been updated.
                browser.setFolderForTabs(null, nullList);
                return unit;
        }
    }
}
