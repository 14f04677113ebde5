/*
 * A plain record set once in the constructor; all its fields are final, so an entry is replaced
 * rather than changed.
 */
package com.jp.adblock.obfuscated;

/**
 * A notification a web page has shown through the notifications bridge: its tag in the
 * notification manager (the key it is kept under), the tab that showed it, the site, and the
 * page's own id for it with the reply channel that tells the page when it is clicked or closed.
 */
public final class SiteNotificationEntry {
    public final String tag;
    public final String tabId;
    public final String origin;
    /**
     * id is the page's own number for the notification and is separate from tag, which is the
     * notification manager's key.
     */
    public final int id;
    public final JsCallback callback;

    public SiteNotificationEntry(String tag, String tabId, String origin, int id, JsCallback callback) {
        this.tag = tag;
        this.tabId = tabId;
        this.origin = origin;
        this.id = id;
        this.callback = callback;
    }
}
