/*
 * Formats colour ints as text.
 */
package com.oh.bro.utils;

import java.util.Locale;

/** Color helpers. */
public final class MyColorUtils {
    private MyColorUtils() {
    }

    /** The color as CSS hex "#RRGGBB"; the alpha is dropped. */
    public static String intColorToHex(int color) {
        // The mask keeps the low 24 bits, so 0x80FF0000 gives "#FF0000".
        return String.format(Locale.ROOT, "#%06X", 0xFFFFFF & color);
    }
}
