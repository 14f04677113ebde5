/*
 * Static-only holder whose one method always throws ArithmeticException and never returns
 * normally.
 */
package com.jp.adblock.obfuscated;

/** Throws the error of an indexed loop whose index ran past Int.MAX_VALUE. */
public final class CollectionGuards {

    private CollectionGuards() {
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
