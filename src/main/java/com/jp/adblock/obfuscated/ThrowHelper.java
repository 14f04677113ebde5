/*
 * Always throws NullPointerException with the given message; it never returns normally.
 */
package com.jp.adblock.obfuscated;

/**
 * Throws NullPointerException for a required value that is missing.
 */
public final class ThrowHelper {
    private ThrowHelper() {
    }

    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }
}
