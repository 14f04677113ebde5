/*
 * An immutable position of one search hit; both ints are set once in the constructor, so a stored
 * match keeps pointing at the same spot.
 */
package com.jp.adblock.obfuscated;

/** One match of a text search: the line it is on (the list position) and its start column. */
public final class TextMatch {
    /** Line index, which is also the adapter position of the line's row. */
    public final int group;
    /** Character offset of the match within its line. */
    public final int start;

    public TextMatch(int group, int start) {
        this.group = group;
        this.start = start;
    }
}
