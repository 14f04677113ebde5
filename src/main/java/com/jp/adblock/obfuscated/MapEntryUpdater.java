/*
 * Provides a Function0 callback built from a DialogHost and a TabInfo; the kind byte fixed at
 * construction picks the action. Invoke reads the tab list and name from the TabInfo and acts
 * through the host's TabManager. Grouping also asks the host to show a message about the result.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 moves the entries into a named top-level group; any other kind closes them. Both return
 * Unit.INSTANCE.
 */
public final class MapEntryUpdater implements Function0 {
    public final byte kind;
    public final DialogHost panel;
    public final TabInfo info;

    public MapEntryUpdater(DialogHost ts, TabInfo tr, byte id) {
        this.kind = id;
        this.panel = ts;
        this.info = tr;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        TabInfo tr = info;
        DialogHost ts = panel;

        switch (this.kind) {
            case 0: {
                String groupName = tr.name;
                TabManager manager = ts.browser;
                // Reuse the top-level group with this name, or create one.
                Iterator iterator = ((LinkedHashMap) manager.getActiveTabMap()).values().iterator();
                Object found;
                ItemGroup candidate;
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                    candidate = (ItemGroup) found;
                } while (!ObjectUtils.areEqual(candidate.name, groupName) || candidate.parentId != null);
                ItemGroup existing = (ItemGroup) found;
                ItemGroup group;
                // When nothing matched, a folder is created with a null parent. The boolean passed
                // to showUngroupedMessage is then true only when that new folder was created here.
                if (existing == null) {
                    group = manager.createFolder(groupName, null);
                } else {
                    group = existing;
                }
                List items = tr.tabs;
                manager.setFolderForTabs(group.id, items);
                ts.showUngroupedMessage(group, existing == null);
                return unit;
            }
            default:
                // Closes every tab in the info's list in a single call; the name is not used.
                ts.browser.closeTabs(tr.tabs);
                return unit;
        }
    }
}
