package com.jp.adblock.obfuscated;

public final class SuspendingContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public ByteBuffer2 scope;

    public SuspendingContinuation(Holder holder) {
        super(holder);
    }

    /**
     * Stores the resumed result and sets the top bit of label, then re-enters delay with this same
     * object as the continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FileIntents.delay(0L, null, this);
    }
}
