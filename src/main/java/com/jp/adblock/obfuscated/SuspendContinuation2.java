/*
 * Continuation state for the suspending PageMediaCache.getCacheKey. Its fields keep the locals
 * that must survive a suspension, and invokeSuspend calls getCacheKey again with this
 * continuation, so the method resumes from the saved state.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import java.io.File;
import java.io.InputStream;

public final class SuspendContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MediaRequest request;
    public String key;
    public File tempFile;
    public Ref.ObjectRef response;
    public InputStream input;
    public Object result;
    public final PageMediaCache outer;
    public int label;

    public SuspendContinuation2(PageMediaCache page, kotlin.coroutines.Continuation base) {
        super(base);
        this.outer = page;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry, following the Kotlin coroutine convention
        // that marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.outer.getCacheKey(null, null, null, 0L, this);
    }
}
