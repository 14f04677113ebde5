/*
 * Holds the suspended state of PageMediaCache.resolveMedia. Resuming stores the result, sets the
 * top bit of flags and calls resolveMedia again with a null first argument and this object.
 */
package com.jp.adblock.obfuscated;

public final class FlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public String tag;
    public Object result;
    public int flags;
    public final PageMediaCache owner;

    public FlowContinuation(PageMediaCache pageMediaCache, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.owner = pageMediaCache;
    }

    @Override
    public final Object invokeSuspend(Object invoke) {
        this.result = invoke;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.resolveMedia(null, this);
    }
}
