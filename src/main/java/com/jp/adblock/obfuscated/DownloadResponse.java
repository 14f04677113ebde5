/*
 * Bundles one server reply so the downloader can read status, size, resume support and body from a
 * single value. Every field is fixed at construction, and nothing here reads or closes byteStream,
 * so whoever takes the response must close it.
 */
package com.jp.adblock.obfuscated;

import java.io.InputStream;
import java.util.Map;

/**
 * The answer of the download server to one request (see HttpCacheStore.fetch): status code,
 * whether it succeeded, content length (-1 when unknown), the body stream, the request it answers,
 * the Content-MD5 hash ("" when absent), the headers, whether ranges can be resumed, and the body
 * text of a failed response.
 */
public final class DownloadResponse {
    public final int code;
    public final boolean isSuccessful;
    /**
     * -1 means unknown, so size checks must test for a negative value before using it.
     */
    public final long contentLength;
    public final InputStream byteStream;
    public final RequestBuilder request;
    public final String hash;
    public final Map responseHeaders;
    public final boolean acceptsRanges;
    public final String errorResponse;

    public DownloadResponse(int code, boolean isSuccessful, long contentLength, InputStream byteStream,
            RequestBuilder request, String hash, Map responseHeaders, boolean acceptsRanges, String errorResponse) {
        this.code = code;
        this.isSuccessful = isSuccessful;
        this.contentLength = contentLength;
        this.byteStream = byteStream;
        this.request = request;
        this.hash = hash;
        this.responseHeaders = responseHeaders;
        this.acceptsRanges = acceptsRanges;
        this.errorResponse = errorResponse;
    }
}
