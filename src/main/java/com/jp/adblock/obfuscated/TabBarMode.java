/*
 * Lists the tab bar modes with the string each one is stored under. entries and modeEntries are
 * the same list, in declaration order.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * When the tab bar above the bottom toolbar is shown: never, always, or only in landscape. key is
 * the value stored as the tab bar preference; the settings list offers the modes in this order.
 */
public enum TabBarMode {
    OFF("off"),
    ALWAYS("always"),
    LANDSCAPE("landscape");

    public static final EnumEntries<TabBarMode> entries = EnumEntriesKt.enumEntries(values());
    public static final List<TabBarMode> modeEntries = entries;

    /**
     * The stored preference value, so saved settings depend on these strings staying as they are.
     */
    public final String key;

    TabBarMode(String key) {
        this.key = key;
    }
}
