package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Order and limits of the suggestion lists shown while typing and when the query is empty.
 */
public final class SuggestionsConfig {
    /** The fixed limits named in toString: entries shown per source while typing. */
    public static final int MAX_WEB = 3;
    /** Web suggestions shown when no local source has a match. */
    public static final int MAX_WEB_ALONE = 8;
    public static final int MAX_TABS = 3;
    public static final int MAX_BOOKMARKS = 2;
    public static final int MAX_HISTORY = 3;
    public static final int MAX_DOWNLOADS = 2;
    public static final int MAX_RECENT_SEARCHES = 6;
    public static final int MAX_FREQUENT = 4;
    /** Tabs are matched from this query length on. */
    public static final int MIN_TAB_QUERY_LENGTH = 2;

    public final List typingOrder;
    /** Which lists show, and in what order, when the query is empty. */
    public final List emptyOrder;
    /** The same list as emptyOrder. */
    public final List order;
    /** The group kinds switched on. */
    public final Set sources;

    /**
     * If bit 0 of defaults is set, the given typingOrder is ignored and the default entries are
     * used instead.
     */
    public SuggestionsConfig(ArrayList typingOrder, int defaults) {
        List order = typingOrder;
        // Bit 0 selects the default typing order.
        if ((defaults & 1) != 0) {
            order = SuggestionList.ORDER;
        }
        MenuKind[] emptyLists = new MenuKind[3];
        MenuKind recentSearches = MenuKind.RECENT_SEARCHES;
        MenuKind frequent = MenuKind.FREQUENT;
        emptyLists[0] = MenuKind.COPIED_LINK;
        emptyLists[1] = recentSearches;
        emptyLists[2] = frequent;
        List emptyOrderList = Arrays.asList(emptyLists);
        // Throws NullPointerException when typingOrder is null and bit 0 is clear.
        order.getClass();
        this.typingOrder = order;
        this.emptyOrder = emptyOrderList;
        this.order = emptyOrderList;
        this.sources = new HashSet(order);
    }

    /** How many entries of a source show while typing. */
    public static int limitOf(MenuKind kind) {
        switch (kind) {
            case TABS:
                return MAX_TABS;
            case BOOKMARKS:
                return MAX_BOOKMARKS;
            case HISTORY:
                return MAX_HISTORY;
            case DOWNLOADS:
                return MAX_DOWNLOADS;
            case RECENT_SEARCHES:
                return MAX_RECENT_SEARCHES;
            case FREQUENT:
                return MAX_FREQUENT;
            default:
                return MAX_WEB;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The limits are constants, so only the two lists decide equality.
        if (o instanceof SuggestionsConfig) {
            SuggestionsConfig other = (SuggestionsConfig) o;
            if (typingOrder.equals(other.typingOrder) && emptyOrder.equals(other.emptyOrder)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = typingOrder.hashCode() * 31;
        // Folds in the fixed limits shown in toString, in the same order; change both together
        // when a limit changes.
        return ((((((((((emptyOrder.hashCode() + result) * 31 + 3) * 31 + 8) * 31 + 3) * 31 + 2) * 31 + 3) * 31 + 2) * 31 + 6) * 31
                + 4) * 31 + 2) * 31 + 100;
    }

    @Override
    public final String toString() {
        return "SuggestionsConfig(typingOrder=" + typingOrder + ", emptyOrder=" + emptyOrder
                + ", maxWeb=3, maxWebAlone=8, maxTabs=3, maxBookmarks=2, maxHistory=3, maxDownloads=2, maxRecentSearches=6, maxFrequent=4, minTabQueryLength=2, countCap=100)";
    }
}
