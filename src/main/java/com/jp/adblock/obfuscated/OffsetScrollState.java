/*
 * Holds a row count past the last feed item and passes the scroll offset up to FeedScrollState.
 */
package com.jp.adblock.obfuscated;

/**
 * A home list position past the feed items: positionDelta rows after the last one.
 */
public final class OffsetScrollState extends FeedScrollState {
    public final int positionDelta;

    public OffsetScrollState(int positionDelta, int scrollOffset) {
        super(scrollOffset);
        this.positionDelta = positionDelta;
    }
}
