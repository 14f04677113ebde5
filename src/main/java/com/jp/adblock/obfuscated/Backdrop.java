/*
 * Abstract base for backdrops: subclasses supply the colour queries, tint and serialize, and the
 * final methods here only rename getAverage, getTopStrip and tint for callers that use those
 * names.
 */
package com.jp.adblock.obfuscated;

/**
 * A backdrop for the home page or the theme: a plain color ({@link ColorBackdrop}), a gradient
 * ({@link BackdropGradient}) or an image ({@link ImageStyle}). Each kind reports the colors
 * sampled from it, so the chrome drawn over it can pick readable colors, and serializes itself
 * to the text stored in the preferences (see {@link BackdropParser#parse(String)}).
 */
public abstract class Backdrop {

    /** A color as stored: "#AARRGGBB". */
    public static String formatColor(int color) {
        // Eight upper-case hex digits, alpha first: 0xFF336699 gives #FF336699, because %X prints
        // a negative int as its unsigned bits.
        return String.format("#%08X", color);
    }

    /** The stored form, "1;kind;..." with the fields of the kind. */
    public abstract String serialize();

    public abstract int getAverage();

    public abstract int getDarkest();

    public abstract int getLightest();

    /** Color along the top edge, where the status bar sits. */
    public abstract int getTopStrip();

    /** This backdrop drawn opaquely over base, its opacity applied. */
    public abstract Backdrop tint(int base);

    /** The color that stands for the whole backdrop. */
    public final int color() {
        return getAverage();
    }

    public final int getColor() {
        return getAverage();
    }

    /** Color under the top bars. */
    public final int getSurfaceColor() {
        return getTopStrip();
    }

    /** The backdrop over base, black or white, so its colors can be measured against text. */
    public final Backdrop withContrast(int base) {
        // withContrast and withFallbackColor both only return tint(base), so they give the same
        // backdrop for the same base.
        return tint(base);
    }

    public final Backdrop withFallbackColor(int base) {
        return tint(base);
    }
}
