/*
 * Keeps the state of a suspended media cache fetch across resumptions, as a Kotlin coroutine
 * continuation. The fields hold the stream, response body, call, two header objects and target
 * file between suspension points. `invokeSuspend` records the resumed value, flags the label and
 * calls back into the cache's fetch with this object as the continuation.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.io.InputStream;
import okhttp3.Call;

public final class DownloadStreamContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public int label;

    public final PageMediaCache cache;

    public InputStream stream;

    public ResponseContent body;

    public Call call;

    public ResponseHeaders firstHeaders;

    public ResponseHeaders secondHeaders;

    public File file;

    public DownloadStreamContinuation(PageMediaCache cache, kotlin.coroutines.Continuation continuationBase) {
        super(continuationBase);
        this.cache = cache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit to mark that the call is being resumed.
        this.label |= Integer.MIN_VALUE;
        try {
            // The cache fetch gets this instance as its continuation, so it can read `label` and
            // the saved fields.
            return this.cache.fetch(null, null, 0L, null, this);
        } catch (MediaFetchException e) {
            // invokeSuspend cannot declare MediaFetchException, so it is rethrown unchecked.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
