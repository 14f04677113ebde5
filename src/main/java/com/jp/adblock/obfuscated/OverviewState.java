/*
 * A mutable holder with no logic of its own. The listeners write its two ints and read them back,
 * while page stays final.
 */
package com.jp.adblock.obfuscated;

import android.view.ViewGroup;

/**
 * Layout state of one quick-look (overview) page, shared by its insets and layout listeners: the
 * bottom system-bar inset and the page width they last applied.
 */
public final class OverviewState {
    public final ViewGroup page;
    /** The bottom inset last applied, in pixels; 0 until insets arrive. */
    public int bottomInset;
    /** The page width last laid out, in pixels; 0 until the page has been measured. */
    public int width;

    public OverviewState(ViewGroup page) {
        this.page = page;
    }
}
