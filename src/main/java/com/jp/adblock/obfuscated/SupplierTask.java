/*
 * Runs a Function0 as a suspend block with a scope parameter, on whatever dispatcher the coroutine
 * is launched with. invoke makes a fresh run through create for the given completion and starts
 * it. The supplier's return value is discarded, and Unit is returned in its place.
 */
package com.jp.adblock.obfuscated;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A coroutine body that runs a Function0 on the dispatcher it is launched on. Kind 1 (the only
 * one) is FrequentlyVisitedCache.load's: the supplier does the work and its value is dropped.
 */
public final class SupplierTask extends SuspendLambda implements Function2 {
    public final Function0 supplier;
    public final byte kind;

    public SupplierTask(Function0 supplier, Continuation completion, byte kind) {
        // Arity 2 counts the scope plus the completion.
        super(2, completion);
        this.supplier = supplier;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new SupplierTask(this.supplier, completion, this.kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SupplierTask) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume is rethrown before the supplier runs.
        ResultKt.throwOnFailure(result);
        this.supplier.invoke();
        return Unit.INSTANCE;
    }
}
