package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge that lets a page hand a blob: download to the app. It keeps, per tab, the file
 * names the page gave its blob URLs (DownloadHandler reads them when the download starts), and
 * the transfers the page has open, each answered through the page's reply channel.
 */
public final class BlobDownloadBridge {
    public static final BlobDownloadBridge instance = new BlobDownloadBridge();

    /** Per tab: blob URL to the file name the page gave it. Tabs are held weakly. */
    public static final WeakHashMap<TabWebView, ConcurrentHashMap<String, String>> downloads = new WeakHashMap<>();

    /** Open transfers by session id. */
    public static final ConcurrentHashMap<String, SessionEntry> sessions = new ConcurrentHashMap<>();

    /** Posts message to the page of the session id and marks the session as alive; unknown ids are dropped. */
    public static void send(String id, String message) {
        SessionEntry entry = sessions.get(id);
        if (entry == null) {
            return;
        }
        entry.timestamp = System.currentTimeMillis();
        entry.reply.postMessage(message);
    }

    /** Ends the session id and tells its page why, as "fail:<id>:<reason>". */
    public static void fail(String id, String reason) {
        SessionEntry entry = sessions.remove(id);
        if (entry != null) {
            entry.reply.postMessage("fail:" + id + ":" + reason);
        }
    }

    /** Forgets the blob names of tab and fails its open transfers, as a new page starts in it. */
    public static void releaseTab(TabWebView tab) {
        synchronized (downloads) {
            downloads.remove(tab);
        }
        Iterator<Map.Entry<String, SessionEntry>> it = sessions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, SessionEntry> entry = it.next();
            if (entry.getValue().tab == tab) {
                fail(entry.getKey(), "closed");
            }
        }
    }
}
