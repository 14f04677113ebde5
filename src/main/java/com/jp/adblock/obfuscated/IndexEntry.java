/*
 * An immutable pair of ints with no ordering of its own, so ranking by score means comparing the
 * score field directly.
 */
package com.jp.adblock.obfuscated;

/**
 * One match of the menu search: the position of the matching entry in the searched list and how
 * well it matched (higher is better).
 */
public final class IndexEntry {
    public final int index;
    public final int score;

    public IndexEntry(int index, int score) {
        this.index = index;
        this.score = score;
    }
}
