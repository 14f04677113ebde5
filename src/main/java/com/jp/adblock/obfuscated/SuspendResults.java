/*
 * Packs a value-or-failure pair into the raw form invokeSuspend reads, and a non-null failure wins
 * over the value. For example, raw(5, e) gives the failure object for e, and raw(5, null) gives 5.
 */
package com.jp.adblock.obfuscated;

import kotlin.ResultKt;

/**
 * Turns a result back into the form a suspend block's invokeSuspend reads: the value itself, or
 * for a failure the object Result keeps in its place.
 */
public final class SuspendResults {

    private SuspendResults() {
    }

    public static Object raw(Object value, Throwable failure) {
        return failure != null ? ResultKt.createFailure(failure) : value;
    }
}
