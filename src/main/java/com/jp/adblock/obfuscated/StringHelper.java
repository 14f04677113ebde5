/*
 * Static helpers that join strings, lower-case text and compare strings with nulls allowed; no
 * state is shared between calls.
 */
package com.jp.adblock.obfuscated;

import java.util.Locale;

/**
 * Small string building and comparing helpers.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends both parts to builder and returns its text. */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        // Appends to the caller's builder in place, so its earlier content leads the returned
        // text: a builder holding "a", given "b" and "c", returns "abc".
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** A builder holding the parts one after another. */
    public static StringBuilder builderOf(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** text in lower case by the rules of textLocale. */
    public static String toLowerCase(Locale callerLocale, String text, Locale textLocale) {
        // callerLocale is never read; textLocale alone sets the casing rules.
        return text.toLowerCase(textLocale);
    }

    /** prefix followed by the number. */
    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }

    /** Whether both are null or hold the same text. */
    public static boolean textEquals(String first, String second) {
        // Checking first for null avoids calling equals on a null reference.
        return first == null ? second == null : first.equals(second);
    }
}
