/*
 * A coroutine body built on SuspendLambda. invoke makes a fresh instance through create, keeping
 * kind, and starts it with invokeSuspend. The work never suspends: it calls the cache directly and
 * finishes with Unit.
 */
package com.jp.adblock.obfuscated;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Background upkeep of the home page's caches, picked by kind: 2 writes the feed cache to its
 * file, 3 refreshes the frequently visited sites (skipped when they were refreshed lately).
 */
public final class UpdateCoroutine extends SuspendLambda implements Function2 {
    public final byte kind;

    public UpdateCoroutine(int arity, Continuation completion, byte kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The copy carries only kind. The value argument, the scope, is not stored.
        return new UpdateCoroutine(2, completion, this.kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UpdateCoroutine) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any work runs.
        ResultKt.throwOnFailure(result);
        if (this.kind == 2) {
            FeedCache.instance.save();
        } else {
            // Any kind other than 2 ends up here and refreshes, passing false.
            FrequentlyVisitedCache.refresh(false);
        }
        return Unit.INSTANCE;
    }
}
