/*
 * Has a single abstract method, so a lambda can implement it; accept and submitList only forward
 * to onResult.
 */
package com.jp.adblock.obfuscated;

/**
 * Receives a result (often a list) from an asynchronous load. accept and submitList are other
 * names callers use for the same hand-over.
 */
public interface ListConsumer2 {
    void onResult(Object value);

    default void accept(Object value) {
        onResult(value);
    }

    default void submitList(Object value) {
        onResult(value);
    }
}
