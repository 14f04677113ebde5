/*
 * Coroutine continuation for PageMediaApi.servePicture. On resumption it stores the delivered
 * result and calls servePicture again with null arguments and itself, so the call goes on from the
 * state held in this object.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

public final class SuspendableContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final PageMediaApi owner;
    public JsonResponseWriter requestInfo;
    public String contentType;
    public boolean isResponseBody;
    public int labelCount;
    public int resumeFlags;
    public boolean isDone;
    public int labelIndex;
    public String methodName;
    public Object result;

    public SuspendableContinuation(PageMediaApi owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, the Kotlin state-machine marker that tells the callee it is being
        // resumed rather than started.
        this.resumeFlags |= Integer.MIN_VALUE;
        try {
            return this.owner.servePicture(null, null, this);
        } catch (IOException e) {
            // invokeSuspend cannot declare IOException, so it is rethrown unchecked.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
