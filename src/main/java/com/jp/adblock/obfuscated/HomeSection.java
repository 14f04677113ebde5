/*
 * Ties each home section to the key stored in preferences, so the saved order depends on neither
 * constant names nor ordinals.
 */
package com.jp.adblock.obfuscated;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The sections of the home page, in their default order. key names a section in the saved order
 * (MyPrefMgr.getHomeSectionOrder, comma-separated keys).
 */
public enum HomeSection {
    FREQUENTLY_VISITED("frequently_visited"),
    SPEED_DIAL("speed_dial"),
    FEEDS("feeds"),
    BOOKMARKS("bookmarks");

    /**
     * Built once from values(), so the declaration order above is the default order.
     */
    public static final EnumEntries<HomeSection> sectionEntries = EnumEntriesKt.enumEntries(values());

    public final String key;

    HomeSection(String key) {
        this.key = key;
    }
}
