/*
 * Lists the feed filters with the string each one is stored under. Companion.fromValue maps a
 * stored string back to its filter.
 */
package com.jp.adblock.obfuscated;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Which feed items the home feed and the feeds widget show: all of them, or only the unread ones.
 * value is the name stored in MyPrefMgr's feed filter.
 */
public enum FeedFilter {
    ALL("all"),
    UNREAD("unread");

    public static final EnumEntries<FeedFilter> entries = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    public final String value;

    FeedFilter(String value) {
        this.value = value;
    }

    /** Lookups by stored name. */
    public static final class Companion {
        private Companion() {
        }

        /** The filter stored under value, or ALL when none is. */
        public FeedFilter fromValue(String value) {
            // An unknown or null string matches no filter, since equals with null is false, and
            // falls back to ALL. For example, "unread" gives UNREAD and "Unread" gives ALL.
            for (FeedFilter filter : FeedFilter.values()) {
                if (filter.value.equals(value)) {
                    return filter;
                }
            }
            return ALL;
        }
    }
}
