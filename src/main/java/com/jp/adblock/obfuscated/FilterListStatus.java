/*
 * The problems a user-added list's card can show, kept in a fixed order that is stored by name.
 */
package com.jp.adblock.obfuscated;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * A problem shown on a user-added filter list's card. FilterStatusFormatter relies on this
 * declaration order; the names are stored in status.txt.
 */
public enum FilterListStatus {
    FAILED,
    TOO_BIG,
    NO_MEMORY,
    STALE;

    /**
     * Built from values(), so it keeps the declaration order that is relied on.
     */
    public static final EnumEntries<FilterListStatus> entries = EnumEntriesKt.enumEntries(values());
}
