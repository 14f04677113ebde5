package com.jp.adblock.obfuscated;

import android.graphics.Insets;

/**
 * Immutable four-edge value; equality is by field, so a directly constructed all-zero value still
 * equals EMPTY.
 */
public final class ContentInsets {

    /**
     * Canonical zero insets value.
     */
    public static final ContentInsets EMPTY = new ContentInsets(0, 0, 0, 0);

    /** Left inset in pixels. */
    public final int left;

    /** Top inset in pixels. */
    public final int top;

    /** Right inset in pixels. */
    public final int right;

    /** Bottom inset in pixels. */
    public final int bottom;


    public ContentInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Returns the field-wise maximum of two insets.
     */
    public static ContentInsets union(ContentInsets a, ContentInsets b) {
        // Going through of() yields EMPTY whenever all four maxima are zero.
        return ContentInsets.of(
                Math.max(a.left, b.left),
                Math.max(a.top, b.top),
                Math.max(a.right, b.right),
                Math.max(a.bottom, b.bottom)
        );
    }

    /**
     * Returns the field-wise minimum of two insets.
     */
    public static ContentInsets intersection(ContentInsets a, ContentInsets b) {
        return ContentInsets.of(
                Math.min(a.left, b.left),
                Math.min(a.top, b.top),
                Math.min(a.right, b.right),
                Math.min(a.bottom, b.bottom)
        );
    }

    /**
     * Returns one of the canonical insets values.
     *
     * <p>When every field is zero, this method always returns {@link #EMPTY}.
     */
    public static ContentInsets of(int left, int top, int right, int bottom) {
        // The OR is zero only when every field is zero, since any set bit survives, including the
        // sign bit of a negative.
        return (left | top | right | bottom) == 0 ? EMPTY : new ContentInsets(left, top, right, bottom);
    }

    /**
     * Converts Android Insets into this value object.
     *
     * <p>This conversion preserves all four edges exactly as reported by Android.
     */
    public static ContentInsets fromInsets(Insets source) {
        return of(source.left, source.top, source.right, source.bottom);
    }

    /**
     * Converts the represented edge widths back into Android {@link Insets}.
     */
    public Insets toInsets() {
        // android.graphics.Insets exists from API 29, so both conversions need that level.
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is enough because the class is final.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContentInsets that = (ContentInsets) o;
        if (bottom != that.bottom) {
            return false;
        }
        if (left != that.left) {
            return false;
        }
        if (right != that.right) {
            return false;
        }
        return top == that.top;
    }

    @Override
    public int hashCode() {
        // Field order shapes the hash: (1,0,0,0) gives 29791 and (0,0,0,1) gives 1.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }

}
