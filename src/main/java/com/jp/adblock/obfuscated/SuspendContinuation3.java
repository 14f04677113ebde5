/*
 * Resumable state for PageMediaCache.fetchMedia: on resume it stores the result, marks
 * resultFlags, and calls fetchMedia again, passing itself.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.io.InputStream;

public final class SuspendContinuation3 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object savedState;
    public File file;
    public InputStream inputStream;
    public int offset;
    public String path;
    public Object result;
    public int resultFlags;
    public final PageMediaCache owner;

    public SuspendContinuation3(PageMediaCache owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of resultFlags (Integer.MIN_VALUE) and leaves the other bits unchanged.
        this.resultFlags |= Integer.MIN_VALUE;

        return owner.fetchMedia(null, 0L, this);
    }
}
