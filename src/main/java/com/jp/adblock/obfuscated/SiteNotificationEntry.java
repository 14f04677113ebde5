package com.jp.adblock.obfuscated;

/**
 * A notification a web page has shown through the notifications bridge: its key in the
 * notification manager, the page's tag for it, the site that showed it, and the page's own id
 * for it with the reply channel that tells the page when it is clicked or closed.
 */
public final class SiteNotificationEntry {
    public final String key;
    public final String tag;
    public final String origin;
    public final int id;
    public final JsCallback callback;

    public SiteNotificationEntry(String key, String tag, String origin, int id, JsCallback callback) {
        this.key = key;
        this.tag = tag;
        this.origin = origin;
        this.id = id;
        this.callback = callback;
    }
}
