/*
 * Names the three ways a menu section can present its items; each constant carries the string
 * written into a saved layout.
 */
package com.jp.adblock.obfuscated;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * How a menu section shows its items: as list rows, as icons or as buttons. styleName is the
 * value stored in an edited menu layout; labels follow this declaration order.
 */
public enum MenuItemType {
    LIST("list"),
    ICONS("icons"),
    BUTTONS("buttons");

    /**
     * Kotlin-style entries list built from values(), in declaration order.
     */
    public static final EnumEntries<MenuItemType> entries = EnumEntriesKt.enumEntries(values());

    public final String styleName;

    MenuItemType(String styleName) {
        this.styleName = styleName;
    }
}
