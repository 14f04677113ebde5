/*
 * A response body whose content type, length and readable source are fixed at construction; each
 * accessor returns its stored field unchanged, so every call on one instance gives the same
 * values.
 */
package com.jp.adblock.obfuscated;

public final class CachedEntry extends RawResponseBody {
    public final long contentLength;
    public final ContentType contentType;
    /**
     * Returned from source() as a ReadableSource, so Buffer2 must be a subtype of it.
     */
    public final Buffer2 source;

    public CachedEntry(ContentType contentType, long contentLength, Buffer2 source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    @Override
    public final ContentType contentType() {
        return this.contentType;
    }

    @Override
    public final ReadableSource source() {
        return this.source;
    }
}
