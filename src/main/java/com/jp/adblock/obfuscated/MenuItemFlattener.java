/*
 * Flattens a menu model into one list in which each submenu appears as its header item followed by
 * its children, with MenuSeparator markers around submenu groups. The constructor builds the list
 * once, and rebuild clears and refills it together with the three counters. The list and counts
 * therefore reflect the menu only as of the last rebuild, and getItemAt indexes that snapshot,
 * separators included.
 */
package com.jp.adblock.obfuscated;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public final class MenuItemFlattener {
    public final ArrayList items;
    public final MenuModel menu;
    /**
     * Counts leaf items, meaning top-level items without a submenu plus submenu children; submenu
     * headers and separators are never counted.
     */
    public int itemCount = 0;
    public int visibleItemCount = 0;
    /**
     * Only visible top-level items without a submenu count here; visible submenu children raise
     * visibleItemCount alone.
     */
    public int visibleTopLevelCount = 0;

    public MenuItemFlattener(MenuModel menuBuilder) {
        this.menu = menuBuilder;
        this.items = new ArrayList();
        rebuild();
    }

    public final MenuItem getItemAt(int i) {
        return (MenuItem) this.items.get(i);
    }

    /**
     * For a menu A, S with children b and c, then D, the list becomes A, separator, S, b, c,
     * separator, D, with itemCount 4. If S were last, its closing separator would be removed at
     * the end.
     */
    public final void rebuild() {
        ArrayList arrayList = this.items;
        arrayList.clear();
        this.itemCount = 0;
        this.visibleItemCount = 0;
        this.visibleTopLevelCount = 0;
        int i = 0;
        while (true) {
            MenuModel menuBuilder = this.menu;
            if (i < menuBuilder.menuItems.size()) {
                MenuItem item = menuBuilder.getItem(i);
                if (item.hasSubMenu()) {
                    // A separator goes before a visible submenu unless the list is empty or
                    // already ends in one, so two submenus in a row share a single separator.
                    if (!arrayList.isEmpty() && !(StringBuilderUtils.elementFromEnd(arrayList, 1) instanceof MenuSeparator) && item.isVisible()) {
                        arrayList.add(new MenuSeparator());
                    }
                    arrayList.add(item);
                    Menu subMenu = item.getSubMenu();
                    for (int i2 = 0; i2 < subMenu.size(); i2++) {
                        MenuItem item2 = subMenu.getItem(i2);
                        // Children of a hidden submenu are made invisible on the item itself,
                        // which keeps them out of visibleItemCount and also changes the menu.
                        if (!item.isVisible()) {
                            item2.setVisible(false);
                        }
                        arrayList.add(item2);
                        this.itemCount++;
                        if (item2.isVisible()) {
                            this.visibleItemCount++;
                        }
                    }
                    // Every submenu group is closed by a separator, even a hidden one.
                    arrayList.add(new MenuSeparator());
                } else {
                    arrayList.add(item);
                    this.itemCount++;
                    if (item.isVisible()) {
                        this.visibleItemCount++;
                        this.visibleTopLevelCount++;
                    }
                }
                i++;
            } else if (!arrayList.isEmpty() && (StringBuilderUtils.elementFromEnd(arrayList, 1) instanceof MenuSeparator)) {
                // Drop a trailing separator
                arrayList.remove(arrayList.size() - 1);
                return;
            } else {
                return;
            }
        }
    }
}
