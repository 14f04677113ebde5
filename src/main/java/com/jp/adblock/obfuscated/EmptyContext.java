/*
 * Provides a shared CoroutineContext that holds no elements. Lookups find nothing, folding leaves
 * the initial value as it is, and combining with another context yields that other context
 * unchanged.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.CoroutineContext;
import java.io.Serializable;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();
    /**
     * EMPTY refers to the same instance as INSTANCE.
     */
    public static final EmptyContext EMPTY = INSTANCE;

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return null;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        // getClass() makes a null key fail with NullPointerException, even though the key is
        // otherwise ignored.
        key.getClass();
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // A null context fails here with NullPointerException instead of being returned.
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
