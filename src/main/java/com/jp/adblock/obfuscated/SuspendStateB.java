/*
 * Holds FileProviderConfig.saveResource state across a suspension; on resume it stores the result,
 * sets label's top bit and re-enters saveResource with null arguments.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

public final class SuspendStateB extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FileProviderConfig outer;

    public SuspendStateB(FileProviderConfig providerConfig, kotlin.coroutines.Continuation completion) {
        super(completion);
        outer = providerConfig;
    }

    public ImageEntry entry;
    public List items;
    public Object $result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.$result = obj;
        this.label |= Integer.MIN_VALUE;
        return outer.saveResource(null, null, this);
    }
}
