package com.jp.adblock.obfuscated;

import java.io.Serializable;

/**
 * The empty element of the context chain. Folding returns the initial value, lookups find nothing,
 * and plus returns the other context unchanged.
 */
public final class EmptyContext implements ContextChain, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public final Keyed get(ContextKey key) {
        return null;
    }

    @Override
    public final ContextChain minusKey(ContextKey key) {
        // A null key still throws, although nothing is removed.
        key.getClass();
        return this;
    }

    @Override
    public final ContextChain plus(ContextChain context) {
        context.getClass();
        return context;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
