/*
 * A mutable holder of four padding values, changed in place through public fields. The no-argument
 * constructor leaves all four at zero.
 */
package com.jp.adblock.obfuscated;

/**
 * A view's padding by start and end rather than left and right, as insets are added to it.
 */
public final class RelativePadding {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public RelativePadding() {
    }

    public RelativePadding(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
