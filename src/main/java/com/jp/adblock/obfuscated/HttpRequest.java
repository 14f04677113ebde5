/*
 * An immutable HTTP request made from a RequestBuilder: URL, method, built OkHttp headers, tags
 * and an optional cache-control slot. newBuilder copies the fields back into a fresh builder so a
 * changed request can be built without touching this one. toString prints method, URL, headers
 * with credential and cookie values masked, and the tags unless they equal
 * ReaderModeHelper.TYPE_4.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;

import okhttp3.Headers;

public final class HttpRequest {
    public final ParsedUrl url;
    public final String method;
    public final Headers headers;
    public final ReaderModeHelper tags;
    public okhttp3.CacheControl cacheControl;

    /**
     * A missing URL fails with "url == null"; the builder's mutable Headers.Builder is frozen into
     * an immutable Headers here.
     */
    public HttpRequest(RequestBuilder builder) {
        ParsedUrl urn = (ParsedUrl) builder.url;
        if (urn == null) {
            Failures.fail("url == null");
            throw null;
        }
        this.url = urn;
        this.method = (String) builder.method;
        this.headers = ((Headers.Builder) builder.headers).build();
        this.tags = (ReaderModeHelper) builder.tags;
    }

    public final RequestBuilder newBuilder() {
        RequestBuilder requestBuilder = new RequestBuilder(false);
        requestBuilder.url = this.url;
        requestBuilder.method = this.method;
        requestBuilder.tags = this.tags;
        // Headers.newBuilder gives a separate mutable builder, so header edits on the new builder
        // leave this request's headers unchanged.
        requestBuilder.headers = this.headers.newBuilder();
        return requestBuilder;
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder(32).append("Request{method=").append(this.method).append(", url=").append(this.url);
        Headers headers = this.headers;
        if (headers.size() != 0) {
            append.append(", headers=[");
            int i = 0;
            // OkHttp Headers iterate as name/value pairs in insertion order; i counts pairs so
            // that the separator is written before every pair except the first.
            Iterator it = headers.iterator();
            while (true) {
                int i2 = i;
                if (!it.hasNext()) {
                    break;
                }
                i = i2 + 1;
                // The counter turns negative only if it wraps past Integer.MAX_VALUE, which
                // triggers the overflow failure.
                if (i2 < 0) {
                    CollectionUtils3.indexOverflow();
                    throw null;
                }
                kotlin.Pair pair = (kotlin.Pair) it.next();
                String name = (String) pair.getFirst();
                String value = (String) pair.getSecond();
                if (i2 > 0) {
                    append.append(", ");
                }
                append.append(name);
                append.append(':');
                // mask sensitive header values
                if (isSensitiveHeader(name)) {
                    value = "██";
                }
                append.append(value);
            }
            append.append(']');
        }
        if (!ObjectUtils.areEqual(this.tags, ReaderModeHelper.TYPE_4)) {
            append.append(", tags=").append(this.tags);
        }
        return append.append('}').toString();
    }

    /** Headers that carry credentials or cookies, whose values are never printed. */
    private static boolean isSensitiveHeader(String name) {
        return name.equalsIgnoreCase("Authorization") || name.equalsIgnoreCase("Cookie")
                || name.equalsIgnoreCase("Proxy-Authorization") || name.equalsIgnoreCase("Set-Cookie");
    }
}
