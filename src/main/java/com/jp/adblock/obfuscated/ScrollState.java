package com.jp.adblock.obfuscated;

/**
 * A page preview capture in progress: whether it appends to the earlier parts, whether the user
 * started it, the scroll collected while it runs (the page itself stays put), and whether its
 * state is shown.
 */
public final class ScrollState {
    public boolean append;
    public boolean manual;
    public float offset;
    public boolean visible = true;
}
