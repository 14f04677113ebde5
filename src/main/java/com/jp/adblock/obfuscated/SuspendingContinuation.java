/*
 * Keeps the resume state of a suspending call into FileIntents.delay. invokeSuspend stores the
 * result, sets label's sign bit to mark a resumption, and calls back in with itself.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

public final class SuspendingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public Ref.ObjectRef scope;

    public SuspendingContinuation(kotlin.coroutines.Continuation holder) {
        super(holder);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FileIntents.delay(0L, null, this);
    }
}
