/*
 * A backdrop of a single color: every sample it reports (average, darkest, lightest, top strip) is
 * that color, and equality and hashing go by the color value alone.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Color;

/**
 * Backdrop of one color; its alpha is the backdrop's opacity.
 */
public final class ColorBackdrop extends Backdrop {
    public final int color;

    public ColorBackdrop(int color) {
        this.color = color;
    }

    @Override
    public final String serialize() {
        return "1;c;" + formatColor(this.color);
    }

    @Override
    public final int getAverage() {
        return this.color;
    }

    @Override
    public final int getDarkest() {
        return this.color;
    }

    @Override
    public final int getLightest() {
        return this.color;
    }

    @Override
    public final int getTopStrip() {
        return this.color;
    }

    @Override
    public final Backdrop tint(int base) {
        // An opaque color already hides whatever is under it, so the same instance is returned.
        // Otherwise the color is laid over base forced opaque; for example, 0x80000000 over white
        // gives opaque 0xFF7F7F7F.
        if (Color.alpha(this.color) == 255) {
            return this;
        }
        return new ColorBackdrop(ColorUtils.compositeColors(this.color, base | 0xff000000));
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ColorBackdrop && ((ColorBackdrop) obj).color == this.color);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.color);
    }

    @Override
    public final String toString() {
        return "Color(color=" + this.color + ")";
    }
}
