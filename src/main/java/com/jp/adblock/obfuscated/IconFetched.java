/*
 * The successful FetchResult of a favicon fetch, immutable; the bytes array is stored as given,
 * not copied.
 */
package com.jp.adblock.obfuscated;

/**
 * A fetched favicon: the scaled image bytes, the URL of the page it was found for (after
 * redirects), and whether it is only a guessed root path that the page did not list.
 */
public final class IconFetched extends FetchResult {
    public final byte[] bytes;
    public final String pageUrl;
    public final boolean fallback;

    public IconFetched(byte[] bytes, String pageUrl, boolean fallback) {
        this.bytes = bytes;
        this.pageUrl = pageUrl;
        this.fallback = fallback;
    }
}
