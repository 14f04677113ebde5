/*
 * A Section whose items are the held tab list and whose title is the group's name, read on each
 * call. The constructor casts the list to ArrayList, so any other list type throws
 * ClassCastException.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the tab list that stands for a folder: the folder and the tabs under it. The tab
 * list is held, not copied, so tabs added to it later show in the folder.
 */
public final class FolderItem extends Section {
    public final ItemGroup group;
    public final ArrayList<TabModel> tabs;

    @SuppressWarnings("unchecked")
    public FolderItem(ItemGroup group, List tabs) {
        this.group = group;
        this.tabs = (ArrayList<TabModel>) tabs;
    }

    @Override
    public final List getItems() {
        return this.tabs;
    }

    @Override
    public final String getTitle() {
        return this.group.name;
    }
}
