/*
 * An immutable holder of four pixel ints set once in the constructor. No range or sign checks are
 * made here, so values are held as given.
 */
package com.jp.adblock.obfuscated;

/**
 * The size rules of the floating tab window, in pixels: the smallest width and body height it
 * may have, the height of its tab bar, and the margin it keeps from the edges of its area.
 */
public final class FloatingTabLimits {
    public final int minWidth;
    public final int minHeight;
    public final int headerHeight;
    public final int margin;

    public FloatingTabLimits(int minWidth, int minHeight, int headerHeight, int margin) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.headerHeight = headerHeight;
        this.margin = margin;
    }
}
