/*
 * Holds four integer edges of a rectangle; width is right minus left and height is bottom minus
 * top.
 */
package com.jp.adblock.obfuscated;

public final class IntBounds {
    public int bottom;
    public int left;
    public int right;
    public int top;

    public final int getHeight() {
        return this.bottom - this.top;
    }

    public final int getWidth() {
        return this.right - this.left;
    }
}
