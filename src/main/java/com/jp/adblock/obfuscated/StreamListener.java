/*
 * Base HTTP/2 stream listener with defaults: a shared no-op instance, a stream-open hook that only
 * null-checks the headers, and refusal by closing the stream with REFUSED_STREAM and no cause.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;

public abstract class StreamListener {
    public static final NoOpStreamListener NOOP_LISTENER = new NoOpStreamListener();

    public void onStreamOpened(Http2Connection frameHandler, BitfieldArray headers) {
        headers.getClass();
    }

    public void refuseStream(Http2Stream stream) throws IOException {
        stream.close(ErrorCode.REFUSED_STREAM, null);
    }
}
