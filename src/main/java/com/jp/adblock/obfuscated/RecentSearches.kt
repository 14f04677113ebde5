/*
 * Keeps an ordered, de-duplicated, size-capped list of search strings and writes the whole list to
 * MyPrefMgr after every change. The mutators and getAll lock the class object. items hands out the
 * live list, while getAll and snapshot return copies.
 */
package com.jp.adblock.obfuscated

import com.jp.commons.preference.MyPrefMgr

/**
 * The searches typed in the address bar, oldest first, kept in the preferences. The app loads
 * them at startup; every change is written back. All access locks on this class.
 */
object RecentSearches {
    /** As many as the suggestion lists show (SuggestionsConfig.MAX_RECENT_SEARCHES). */
    private const val MAX_ITEMS = 6

    /**
     * restore replaces this list wholesale. A reference taken from items before a restore then no
     * longer points to the stored list.
     */
    @JvmField var searches: ArrayList<String> = ArrayList()

    /** The live list, for callers that change it under the class lock. */
    val items: ArrayList<String> get() = searches

    /** Moves a repeated search to the end and drops the oldest ones past the limit. */
    @JvmStatic fun add(item: String) {
        synchronized(RecentSearches::class.java) {
            // remove drops the first equal entry, so a repeated search moves to the end as the
            // newest.
            searches.remove(item)
            searches.add(item)
            val excess = searches.size - MAX_ITEMS
            // Example with six items a to f. Adding "c" goes to 5 then back to 6, excess 0. Adding
            // a new "g" gives 7, excess 1, and subList(0, 1).clear() drops "a".
            if (excess > 0) searches.subList(0, excess).clear()
            MyPrefMgr.setRecentSearches(searches)
        }
    }

    /** A copy of the searches. */
    @JvmStatic fun getAll(): ArrayList<String> = synchronized(RecentSearches::class.java) { ArrayList(searches) }

    @JvmStatic fun snapshot(): ArrayList<String> = getAll()

    /** Puts back an earlier copy of the list (the undo of a removal) and writes it back. */
    @JvmStatic fun restore(previous: List<String>) {
        synchronized(RecentSearches::class.java) {
            // A fresh copy, so later changes to previous do not reach the stored list.
            searches = ArrayList(previous)
            MyPrefMgr.setRecentSearches(searches)
        }
    }

    @JvmStatic fun clear() {
        synchronized(RecentSearches::class.java) {
            searches.clear()
            MyPrefMgr.setRecentSearches(searches)
        }
    }
}
