package com.jp.adblock.obfuscated;

/**
 * Four corners, each marked by whether it sits on the left and on the top edge.
 */
public enum Corner {
    TOP_LEFT(true, true),
    TOP_RIGHT(false, true),
    BOTTOM_LEFT(true, false),
    BOTTOM_RIGHT(false, false);

    public final boolean isLeft;
    public final boolean isTop;

    Corner(boolean isLeft, boolean isTop) {
        this.isLeft = isLeft;
        this.isTop = isTop;
    }
}
