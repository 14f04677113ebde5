/*
 * Pairs a search matcher with the entry list whose positions its matches refer to.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu search's index, built once per search: primary is the EntryMatcher over the entries,
 * secondary the entries themselves, which the matches point into by position.
 */
public final class FilterResult {
    public final Object primary;
    public final Object secondary;

    public FilterResult(List entries) {
        // A copy, so later changes to the caller's list cannot shift the positions the matcher
        // returns.
        ArrayList<ResultEntry> list = new ArrayList<>(entries);
        this.primary = new EntryMatcher(list);
        this.secondary = list;
    }
}
