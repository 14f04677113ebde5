/*
 * On each resume, invokeSuspend stores the outcome in value, sets the top bit of flags
 * (Integer.MIN_VALUE) and re-enters owner.execute with this object as the continuation, passing
 * null and 0 for the other arguments.
 */
package com.jp.adblock.obfuscated;

/**
 * {@link ResumableRunner} の中断処理を再開するための継続。
 */
public final class ResumableCall extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ResumableRunner owner;
    public int flags;
    public String name;
    public int index;
    public String[] names;
    public Object value;
    public ResultHolder result;
    public byte tag;

    public ResumableCall(ResumableRunner owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        value = outcome;
        flags |= Integer.MIN_VALUE;
        return owner.execute(null, 0, this);
    }

}
