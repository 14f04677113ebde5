/*
 * Describes one download with a fixed url, target file and an id derived from both, plus mutable
 * settings such as timeout, flags, headers, priority and retry limits that callers fill in before
 * enqueueing. Equality and hashing rest on that id together with url and file, so two requests for
 * the same url and file count as one entry in a hash set or map.
 */
package com.jp.adblock.obfuscated;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * A download to enqueue: the url, the file it is saved to and how it is fetched. requestId is
 * made from url and file, so the same download asked for twice gets the same id.
 */
public final class RequestBuilder2 implements Serializable {
    public final String url;
    public final String file;
    public final int requestId;
    public long timeout;
    public int flags;
    public final LinkedHashMap headers = new LinkedHashMap();
    public Object priority;
    public Object config;
    public String method;
    public Object body;
    public boolean verifyTls;
    public Object extras;
    public Object headerMap;
    public int maxAttempts;
    public Object conflictMode;
    public boolean resumable;

    public RequestBuilder2(String url, String file) {
        this.url = url;
        this.file = file;
        // The product and sum may wrap past the int range, but the result depends only on the two
        // strings, so the same url and file always give the same id. A null url or file throws
        // NullPointerException here.
        this.requestId = url.hashCode() * 31 + file.hashCode();
    }

    /** Sets a header sent with the download, replacing one of the same name. */
    public final void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestBuilder2)) {
            return false;
        }
        RequestBuilder2 request = (RequestBuilder2) other;
        // Different pairs can share an id, so url and file are compared as well. The mutable
        // settings play no part in equality.
        return requestId == request.requestId && url.equals(request.url) && file.equals(request.file);
    }

    @Override
    public final int hashCode() {
        return requestId;
    }

    @Override
    public final String toString() {
        return "Request(url='" + url + "', file='" + file + "', id=" + requestId + ", headers="
                + headers + ", priority=" + priority + ")";
    }
}
