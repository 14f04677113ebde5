/*
 * Static-only holder whose one method always throws ArithmeticException and never returns
 * normally.
 */
package com.jp.adblock.obfuscated;

/** Throws the error of a counting loop whose count ran past Int.MAX_VALUE. */
public final class CollectionErrors {

    private CollectionErrors() {
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }
}
