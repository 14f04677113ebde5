/*
 * Thin static wrappers that forward to kotlin.text.StringsKt. Only the prefix and suffix tests add
 * logic of their own: a null check before delegating.
 */
package com.jp.adblock.obfuscated;

import kotlin.text.StringsKt;

/**
 * String helpers in the form Kotlin's string extensions take from Java: prefix and suffix tests,
 * replacing every occurrence and equality, each with an optional ignore-case flag. The work is
 * Kotlin's own kotlin.text.StringsKt.
 */
public final class StringExtensionsKt {
    private StringExtensionsKt() {
    }

    /** False for a null text. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // The && short-circuits, so StringsKt is never reached with a null text; a null prefix is
        // still passed straight through.
        return text != null && StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** False for a null text (such as an unknown process name). */
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return text != null && StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        // Replaces every occurrence, not just the first; with ignoreCase true, matches in any
        // letter case are replaced too.
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    public static String replaceText(String text, String oldValue, String newValue, boolean ignoreCase) {
        return replace(text, oldValue, newValue, ignoreCase);
    }

    /** Null-safe equality ignoring case: two nulls are equal. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return StringsKt.equals(a, b, true);
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean stringEquals(String a, String b) {
        return StringsKt.equals(a, b, false);
    }

    public static boolean textEquals(String a, String b) {
        // Same case-sensitive, null-safe comparison as stringEquals.
        return StringsKt.equals(a, b, false);
    }
}
