/*
 * Saved scroll position holding the visible feed item ids plus an offset; the offset goes to
 * FeedScrollState, and the id list is kept as passed, without a copy.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

/**
 * A home list position inside the feeds: the ids of the feed items that were visible, first
 * first, so the list can go back to the first of them still present after a reload.
 */
public final class ItemsScrollState extends FeedScrollState {
    public final ArrayList<String> itemIds;

    public ItemsScrollState(ArrayList<String> itemIds, int scrollOffset) {
        super(scrollOffset);
        this.itemIds = itemIds;
    }
}
