/*
 * Base of the saved home-list positions. Subclasses record which feed rows were showing or how far
 * past the feeds the list stood, and all share scrollOffset.
 */
package com.jp.adblock.obfuscated;

/**
 * Where the home list stood relative to the feeds when its scrolling last stopped, kept so the
 * list can be put back there after the feed items are reloaded. scrollOffset is the first
 * visible row's distance from the list's top edge, in px.
 */
public abstract class FeedScrollState {
    public final int scrollOffset;

    protected FeedScrollState(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }
}
