/*
 * fail always throws; checkNonNegative throws only for values below zero and otherwise returns
 * with no effect.
 */
package com.jp.adblock.obfuscated;

/**
 * Argument checks that end a call with IllegalArgumentException when a caller passes a value it
 * must not.
 */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Throws with the message, the value and the closing character given by its code, for example
     * "count must be non-negative, but was -1." for 46.
     */
    public static void checkNonNegative(int value, String message, int end) {
        // Zero passes; only negative values throw.
        if (value < 0) {
            throw new IllegalArgumentException(message + value + (char) end);
        }
    }
}
