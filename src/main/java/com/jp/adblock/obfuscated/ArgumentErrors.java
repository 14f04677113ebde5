/*
 * Three entry points that each always throw IllegalArgumentException, with the given message or
 * none, so a call never returns.
 */
package com.jp.adblock.obfuscated;

/**
 * Throws IllegalArgumentException for failed argument checks.
 */
public final class ArgumentErrors {
    private ArgumentErrors() {
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidArgument() {
        throw new IllegalArgumentException();
    }
}
