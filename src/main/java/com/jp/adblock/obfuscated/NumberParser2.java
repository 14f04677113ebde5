package com.jp.adblock.obfuscated;

import kotlin.text.StringsKt;

/**
 * Number parsing that answers null instead of throwing: decimal or any radix from 2 to 36, an
 * optional sign, no blanks, and null on overflow.
 */
public abstract class NumberParser2 {

    /**
     * Decimal only, so "-42" gives -42, while "2147483648" overflows and gives null.
     */
    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    /**
     * With radix 16, "ff" gives 255; a radix outside 2 to 36 throws IllegalArgumentException
     * instead of returning null.
     */
    public static Integer toIntOrNull(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }

    public static Integer parseIntOrNull(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }

    /**
     * Same result as toIntOrNull(radix, text): bad input gives null, not an exception.
     */
    public static Integer parseInt(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }

    public static Integer parseOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    /** Whether the text reads as a double the way Double.parseDouble reads it. */
    public static boolean isDouble(String text) {
        return StringsKt.toDoubleOrNull(text) != null;
    }

    /**
     * Same rules as the int versions, but the range is that of long, so "2147483648" parses here.
     */
    public static Long toLongOrNull(int radix, String text) {
        return StringsKt.toLongOrNull(text, radix);
    }

    public static Long parseLongOrNull(int radix, String text) {
        return StringsKt.toLongOrNull(text, radix);
    }

    public static Long parseLong(int radix, String text) {
        return StringsKt.toLongOrNull(text, radix);
    }
}
