/*
 * Holds a floating window rectangle as an immutable value. Equality and the hash use only left,
 * top, width and height, since x and y always copy left and top.
 */
package com.jp.adblock.obfuscated;

/**
 * Where the floating tab window sits in its area, in pixels: the left and top of the window
 * and the width and height of its page body (the tab bar above it is not counted).
 */
public final class TabBounds {
    public final int left;
    public final int top;
    public final int width;
    /**
     * height leaves out the tab bar, so the window on screen is taller than this.
     */
    public final int height;
    /** The left and top again, as the drag layout reads them. */
    public final int x;
    public final int y;

    public TabBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.x = left;
        this.y = top;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TabBounds)) {
            return false;
        }
        TabBounds bounds = (TabBounds) other;
        return left == bounds.left && top == bounds.top && width == bounds.width && height == bounds.height;
    }

    @Override
    public int hashCode() {
        // For bounds (1, 2, 3, 4) this gives ((1*31+2)*31+3)*31+4 = 31810.
        return ((left * 31 + top) * 31 + width) * 31 + height;
    }

    @Override
    public String toString() {
        return "TabBounds(" + left + ", " + top + ", " + width + ", " + height + ")";
    }
}
