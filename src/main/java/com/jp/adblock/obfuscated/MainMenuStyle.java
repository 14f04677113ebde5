/*
 * Each constant carries a string resource for its title and a fixed key naming its saved layout.
 * The keys are stored text, so renaming one loses the layout saved under the old key. entries and
 * ENTRIES are the same list of the three constants in declaration order.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The menus whose layout the user can edit: the main menu as a list or as a grid, and the menu
 * shown for a long-pressed link. MenuConfigFactory relies on this declaration order. Each keeps its edited layout in MyPrefMgr under layoutKey.
 */
public enum MainMenuStyle {
    MAIN_LIST(R.string.main_menu_list, "main_list"),
    MAIN_GRID(R.string.main_menu_grid, "main_grid"),
    LINK(R.string.link_menu, "link");

    public static final EnumEntries<MainMenuStyle> entries = EnumEntriesKt.enumEntries(values());
    public static final EnumEntries<MainMenuStyle> ENTRIES = entries;

    public final int titleRes;
    public final String layoutKey;

    MainMenuStyle(int titleRes, String layoutKey) {
        this.titleRes = titleRes;
        this.layoutKey = layoutKey;
    }
}
