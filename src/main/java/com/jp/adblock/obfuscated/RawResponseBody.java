package com.jp.adblock.obfuscated;

import java.io.InputStream;

/**
 * The body of an HTTP response: its length (-1 when unknown), its content type and the source
 * its bytes are read from.
 */
public abstract class RawResponseBody {
    public abstract long contentLength();

    public abstract ContentType contentType();

    public abstract ReadableSource source();

    /** The body's bytes as a stream. */
    public final InputStream openStream() {
        return source().inputStream();
    }
}
