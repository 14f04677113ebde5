/*
 * Color ints in ARGB order, with alpha in the top byte. The two icon colors are fully opaque, and
 * the two borders are mostly transparent so the background shows through.
 */
package com.jp.commons;

/** Fixed colors used in code. */
public final class MyColors {
    /** Dark icon and text color, for light backgrounds. */
    public static final int ICON_COLOR_DARK = 0xFF3C4043;
    /** Light icon color, for dark backgrounds. */
    public static final int ICON_COLOR_LIGHT = 0xFFE8EAED;
    /** Border drawn around controls on a dark theme color: a faint white. */
    public static final int DARK_MODE_BORDER_COLOR = 0x33FFFFFF;
    /** Border drawn around controls on a light theme color: a faint black. */
    public static final int LIGHT_MODE_BORDER_COLOR = 0x1F000000;

    private MyColors() {
    }
}
