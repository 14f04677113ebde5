/*
 * An immutable record of one favicon fetch request, queued until it is handled.
 */
package com.jp.adblock.obfuscated;

/**
 * A queued favicon fetch: the page's key, the URL as the caller gave it (trimmed), and whether the
 * caller forced the fetch.
 */
public final class FetchRequest {
    public final PageKey pageKey;
    public final String url;
    public final boolean force;

    public FetchRequest(PageKey pageKey, String url, boolean force) {
        this.pageKey = pageKey;
        this.url = url;
        this.force = force;
    }
}
