package com.jp.adblock.obfuscated;

/**
 * The outcome of fetching a page's favicon: an IconFetched with the icon, or one of the two
 * Direction constants (FORWARD: the fetch failed and the host is held back for a while; BACKWARD:
 * the page has no icon, recorded as a miss).
 */
public abstract class FetchResult {
}
