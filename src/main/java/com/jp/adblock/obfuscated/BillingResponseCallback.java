/*
 * Wraps a callback so that only the first of several possible answers reaches it. Instances built
 * on one shared guard answer once between them. Whichever of complete, setState or run gets there
 * first sets guard, and the others then return without doing anything. One instance can serve both
 * as a Runnable timeout and as a Function1 result handler.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Delivers one answer at most, whichever comes first; guard records that it was given. Kind 0
 * tells a proxy change's caller whether it is done (run is the timeout, which counts as done);
 * kind 2 reports a subscription state through BillingManager.notifyState.
 */
public final class BillingResponseCallback implements Function1, Runnable {
    public final Ref.BooleanRef guard;
    public final Function1 callback;
    public final byte kind;

    public BillingResponseCallback(Ref.BooleanRef guard, Function1 callback, byte kind) {
        this.guard = guard;
        this.callback = callback;
        this.kind = kind;
    }

    public void complete(boolean done) {
        if (guard.element) return;
        guard.element = true;
        if (callback != null) {
            callback.invoke(done);
        }
    }

    public void setState(SubscriptionState state) {
        if (guard.element) return;
        guard.element = true;
        BillingManager.notifyState(state, callback);
    }

    @Override
    public void run() {
        complete(true);
    }

    @Override
    public Object invoke(Object value) {
        // Any kind other than 2 treats the value as a Boolean done flag.
        if (kind == 2) {
            setState((SubscriptionState) value);
        } else {
            complete((Boolean) value);
        }
        return Unit.INSTANCE;
    }
}
