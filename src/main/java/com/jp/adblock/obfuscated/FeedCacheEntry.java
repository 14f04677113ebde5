/*
 * Holds one cached feed fetch: the items, the fetch time, and the ETag and Last-Modified
 * validators to send back, so the server can answer that nothing changed.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * A feed's items as last fetched, with the fetch time and the ETag and Last-Modified values the
 * server sent, for a conditional request next time.
 */
public final class FeedCacheEntry {
    public final List items;
    public final long fetchedAt;
    public final String etag;
    public final String lastModified;

    public FeedCacheEntry(List items, long fetchedAt, String etag, String lastModified) {
        this.items = items;
        this.fetchedAt = fetchedAt;
        this.etag = etag;
        this.lastModified = lastModified;
    }
}
