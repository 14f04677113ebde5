/*
 * A Kotlin coroutine body written out by hand. create makes a fresh copy with the same activity
 * and kind for each start, invoke builds that copy and runs it at once, and invokeSuspend does the
 * work. It never suspends, so it finishes in one step and returns Unit.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.IAPHelper;
import com.oh.bro.activity.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Billing work MainActivity starts once its ownership and subscription listeners are set. Kind 2
 * wires the unlock pass and restores it (the ownership listener hears the result); kind 3 connects
 * to the store for the subscription, whose state goes to BillingManager.stateListener.
 */
public final class StartupCoroutine extends SuspendLambda implements Function2 {
    public final MainActivity activity;
    public final byte kind;

    public StartupCoroutine(MainActivity activity, Continuation completion, byte kind) {
        // Arity 2 matches Function2, whose two arguments are the scope and the continuation.
        super(2, completion);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new StartupCoroutine(this.activity, completion, this.kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StartupCoroutine) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        // Any kind other than 2 takes the subscription path.
        if (this.kind == 2) {
            IAPHelper.setup(this.activity, ProductIds.PRIMARY, new ResultHandler(this.activity, (byte) 0));
        } else {
            // run is called directly, so the task runs on this coroutine's thread.
            new ProductActionTask(this.activity, ProductIds.subscriptionId, (byte) 1).run();
        }
        return Unit.INSTANCE;
    }
}
