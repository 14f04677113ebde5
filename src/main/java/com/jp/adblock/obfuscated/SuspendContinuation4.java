package com.jp.adblock.obfuscated;

/**
 * label holds the resume state between calls to owner.emit.
 */
public final class SuspendContinuation4 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final MultiPurposeHolder owner;
    public Object result;

    public SuspendContinuation4(MultiPurposeHolder owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters owner.emit with this continuation, carrying the flagged label and the stored
        // result.
        return this.owner.emit(null, this);
    }
}
