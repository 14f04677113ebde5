/*
 * Static helpers that build text from strings and ints and keep no state between calls.
 */
package com.jp.adblock.obfuscated;

/**
 * String building helpers for toString methods and messages.
 */
public final class StringConcat {

    private StringConcat() {
    }

    /** A builder already holding the parts in order, for more appends. */
    public static StringBuilder builderOf(String... parts) {
        // A null part is appended as "null", and an empty parts array gives an empty builder that
        // is ready for further appends.
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static String concat(String... parts) {
        return builderOf(parts).toString();
    }

    /** prefix followed by value, as "Unknown visibility 3". */
    public static String appendInt(int value, String prefix) {
        return prefix + value;
    }
}
