/*
 * Has no instances: the private constructor keeps it a holder for raise, which always throws and
 * never returns normally.
 */
package com.jp.adblock.obfuscated;

/**
 * Raises the failure for a count or size that was given a negative value.
 */
public final class NegativeValueFailure {

    private NegativeValueFailure() {
    }

    /** Throws IllegalArgumentException saying the value must not be negative. */
    public static void raise() {
        throw new IllegalArgumentException("value must not be negative");
    }
}
