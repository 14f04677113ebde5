/*
 * Holds the suspended state of Database.runQuery. On resume it stores the result, sets the top bit
 * of flags and calls runQuery again with two null arguments and itself.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

public final class SuspendContinuation5 extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public String tag;
    public Function1 context;
    public Object result;
    public int flags;
    public final Database owner;

    public SuspendContinuation5(Database database, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.owner = database;
    }

    @Override
    public final Object invokeSuspend(Object invoke) {
        this.result = invoke;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.runQuery(null, null, this);
    }
}
