/*
 * An immutable rectangle with value equality, used for pane and divider sizes.
 */
package com.jp.adblock.obfuscated;

/** The rectangle one pane of the split view (or its divider) takes, in layout pixels. */
public final class PaneBounds {
    /**
     * Zero-size bounds, for which isEmpty is true because left is not less than right.
     */
    public static final PaneBounds EMPTY = new PaneBounds(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PaneBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final int width() {
        return right - left;
    }

    public final int height() {
        return bottom - top;
    }

    /**
     * True for a zero or negative width or height, e.g. (10, 0, 10, 50) has width 0 and is empty.
     */
    public final boolean isEmpty() {
        return left >= right || top >= bottom;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PaneBounds)) {
            return false;
        }
        PaneBounds bounds = (PaneBounds) other;
        return left == bounds.left && top == bounds.top && right == bounds.right && bottom == bounds.bottom;
    }

    @Override
    public int hashCode() {
        // Combines the four ints with multiplier 31 in field order, so equal bounds always hash
        // alike; overflow simply wraps.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        return "PaneBounds(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
