/*
 * Resumption frame for NestedLongBitSet.awaitFrame: on resume it keeps the incoming result, sets
 * the sign bit of state, and calls awaitFrame again with itself, which can then read both fields.
 */
package com.jp.adblock.obfuscated;

public final class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final NestedLongBitSet label;

    public ContinuationImpl(NestedLongBitSet nestedLongBitSet, kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
        this.label = nestedLongBitSet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.label.awaitFrame(this);
    }
}
