/*
 * IOException reporting an HTTP/2 stream reset, keeping okhttp's ErrorCode for callers and putting
 * it in the message.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import okhttp3.internal.http2.ErrorCode;

public final class StreamResetException extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException(ErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
