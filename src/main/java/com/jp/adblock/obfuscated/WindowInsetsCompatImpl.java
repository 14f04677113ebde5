/*
 * Compares only the bits with values 2 and 4 in two flag ints. For example, 6 and 7 match, while 6
 * and 4 differ.
 */
package com.jp.adblock.obfuscated;

/** Comparison helpers of the insets impls. */
public final class WindowInsetsCompatImpl {
    private WindowInsetsCompatImpl() {
    }

    /** System UI visibility flags match when both have the same fullscreen/hide-navigation bits. */
    public static boolean visibilityEquals(int first, int second) {
        return (first & 6) == (second & 6);
    }
}
