/*
 * Record of one blob transfer in which only timestamp can change after construction.
 */
package com.jp.adblock.obfuscated;

/**
 * One blob transfer a page has open with BlobDownloadBridge: the tab it came from, the channel
 * that answers the page, and when it last moved (SessionCleanupTask fails stale ones).
 */
public final class SessionEntry {
    public final TabWebView tab;
    public final JsCallback reply;
    /**
     * Wall-clock milliseconds, set at creation; it is not final, so it can be refreshed as the
     * transfer moves.
     */
    public long timestamp;

    public SessionEntry(TabWebView tab, JsCallback reply) {
        this.tab = tab;
        this.reply = reply;
        this.timestamp = System.currentTimeMillis();
    }
}
