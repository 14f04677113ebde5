/*
 * Gathers one editable menu's data for the menu editor. The constructor copies the given items
 * into allItems and indexes them by key in items and orderedKeys, while requiredKeys, grouped and
 * defaultLayout are kept as passed. sections is always the full MenuItemType.entries list.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * What the menu editor knows about one editable menu: its style, every item it can show (in
 * order and by key), the keys that must stay shown, whether it is split into sections, its
 * default layout, and the section styles a section can take.
 */
public final class MenuConfig {
    public final MainMenuStyle style;
    /** Every MenuItemInfo of the menu, in menu order. */
    public final ArrayList allItems;
    /** The same items by key, in menu order. */
    public final LinkedHashMap<String, MenuItemInfo> items;
    /** Item keys in menu order. */
    public final ArrayList orderedKeys;
    /** Keys the user can't hide. */
    public final Set requiredKeys;
    public final boolean grouped;
    /** The layout the menu has before the user edits it (the sections from MenuConfigFactory). */
    public final Object defaultLayout;
    /** The MenuItemType values a section of this menu can take. */
    public final List sections;

    public MenuConfig(MainMenuStyle style, List menuItems, Set requiredKeys, boolean grouped, Object defaultLayout) {
        // getClass throws NullPointerException on a null style, so a config can't be built without
        // one.
        style.getClass();
        this.style = style;
        this.allItems = new ArrayList(menuItems);
        this.items = new LinkedHashMap<>();
        this.orderedKeys = new ArrayList();
        for (Object item : menuItems) {
            MenuItemInfo info = (MenuItemInfo) item;
            // A key listed twice keeps its first position and its last info.
            if (!this.items.containsKey(info.key)) {
                this.orderedKeys.add(info.key);
            }
            // Items a, b, a' give orderedKeys [a, b] and items mapping a to a', while allItems
            // keeps all three.
            this.items.put(info.key, info);
        }
        this.requiredKeys = requiredKeys;
        this.grouped = grouped;
        this.defaultLayout = defaultLayout;
        this.sections = MenuItemType.entries;
    }
}
