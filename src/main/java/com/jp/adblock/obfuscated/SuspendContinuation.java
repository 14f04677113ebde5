/*
 * Continuation for PageMediaApi.saveMedia that holds its locals in the L$ fields between
 * suspensions. Resuming stores the result, sets the sign bit of state, and re-enters saveMedia
 * with this object.
 */
package com.jp.adblock.obfuscated;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MediaSaveState L$0;
    public Object L$1;
    public PageMediaApi L$2;
    public Object result;
    public int state;
    public final PageMediaApi owner;

    public SuspendContinuation(PageMediaApi pageMediaApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        owner = pageMediaApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return owner.saveMedia(null, this);
    }
}
