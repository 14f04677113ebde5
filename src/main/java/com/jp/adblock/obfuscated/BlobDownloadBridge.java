/*
 * Starts a blob save with start, which opens the target file and registers a Transfer under a
 * random token in pending. It then posts Action kind 15 on the UI thread so the page's script
 * reads the blob. The script answers through the @JavascriptInterface methods: appendBlobChunk
 * once per base64 slice, then exactly one of finishBlobDownload or failBlobDownload. Either of
 * those removes the token, so later calls for it do nothing. Separately, sessions holds open
 * transfers, each with a reply channel. send and fail talk to them, and releaseTab ends a tab's
 * sessions and drops its blob names.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.utils.file.MyFileUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge that lets a page hand a blob: download to the app. It keeps, per tab, the file
 * names the page gave its blob URLs (DownloadHandler reads them when the download starts), and
 * the transfers the page has open, each answered through the page's reply channel. Each tab
 * also holds it as the page object ScrollBlobDownloadBridge, to which the script of Action kind
 * 15 sends a saved blob's content.
 */
public final class BlobDownloadBridge {
    public static final BlobDownloadBridge instance = new BlobDownloadBridge();

    /** Per tab: blob URL to the file name the page gave it. Tabs are held weakly. */
    public static final WeakHashMap<TabWebView, ConcurrentHashMap<String, String>> downloads = new WeakHashMap<>();

    /** Open transfers by session id. */
    public static final ConcurrentHashMap<String, SessionEntry> sessions = new ConcurrentHashMap<>();

    /** Blob saves waiting for their content from the page's script, by token. */
    public static final ConcurrentHashMap<String, Transfer> pending = new ConcurrentHashMap<>();

    /** A blob save: the file the content goes to, and the name it was saved under. */
    public static final class Transfer {
        public final DownloadHandler handler;
        public final Uri target;
        public final String name;
        /**
         * Opened by start and closed only by finishBlobDownload or failBlobDownload.
         */
        public final OutputStream out;

        Transfer(DownloadHandler handler, Uri target, String name, OutputStream out) {
            this.handler = handler;
            this.target = target;
            this.name = name;
            this.out = out;
        }
    }

    /**
     * Opens target and asks the page of handler's tab for the content of url (Action kind 15)
     * under a new token. Only the page can read a blob: URL.
     */
    public static void start(DownloadHandler handler, Uri target, String name, String url) throws IOException {
        // The file is opened before the page is asked. If the target can't be written, start
        // throws here and nothing is left in pending.
        OutputStream out = handler.context.getContentResolver().openOutputStream(target);
        if (out == null) {
            throw new IOException("Cannot write to " + target);
        }
        // A random UUID, so concurrent saves, even of the same url, get separate entries.
        String token = UUID.randomUUID().toString();
        // Put in pending before the Action is posted, so the script's first chunk always finds its
        // transfer.
        pending.put(token, new Transfer(handler, target, name, out));
        ((MainActivity) handler.context).runOnUiThread(new Action(handler, url, token, (byte) 15));
    }

    /** One base64 slice of the blob; false tells the script that it could not be written. */
    @JavascriptInterface
    public boolean appendBlobChunk(String token, String base64) {
        // Uses get rather than remove, so the transfer stays across any number of chunks until
        // finish or fail.
        Transfer transfer = pending.get(token);
        if (transfer == null) {
            return false;
        }
        try {
            // Base64.DEFAULT accepts line breaks inside a slice. A malformed slice throws
            // IllegalArgumentException, which is caught below like a write error.
            transfer.out.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (Exception e) {
            Log.w("BlobDownload", "Could not write to " + transfer.target, e);
            // Returning false leaves the transfer in pending; only finishBlobDownload or
            // failBlobDownload remove it.
            return false;
        }
    }

    /** All slices are in: the file is closed and listed as a finished download (Action kind 14). */
    @JavascriptInterface
    public void finishBlobDownload(String token) {
        // remove makes finishing one-shot: a second finish, or a finish after a fail, finds
        // nothing and returns.
        Transfer transfer = pending.remove(token);
        if (transfer == null) {
            return;
        }
        try {
            // Closing flushes the last bytes. If that fails, the partial file is deleted rather
            // than listed as a finished download.
            transfer.out.close();
        } catch (IOException e) {
            Log.w("BlobDownload", "Could not write to " + transfer.target, e);
            MyFileUtils.deleteUriFile(transfer.handler.context, transfer.target);
            return;
        }
        ((MainActivity) transfer.handler.context).runOnUiThread(new Action(transfer.handler, transfer.target, transfer.name));
    }

    /** The page could not read the blob (reason, e.g. "http_404"): the transfer and its file are dropped. */
    @JavascriptInterface
    public void failBlobDownload(String token, String reason) {
        // Also one-shot through remove, so a fail after a finish, or a repeated fail, does
        // nothing.
        Transfer transfer = pending.remove(token);
        if (transfer == null) {
            return;
        }
        Log.w("BlobDownload", "The page could not send " + transfer.target + ": " + reason);
        // The stream is closed before the file is deleted. A close error is ignored because the
        // file is dropped anyway.
        try {
            transfer.out.close();
        } catch (IOException ignored) {
        }
        MyFileUtils.deleteUriFile(transfer.handler.context, transfer.target);
    }

    /** Posts message to the page of the session id and marks the session as alive; unknown ids are dropped. */
    public static void send(String id, String message) {
        // Sessions already ended by fail are gone, so messages sent to them are dropped without
        // notice.
        SessionEntry entry = sessions.get(id);
        if (entry == null) {
            return;
        }
        // Refreshed on every message sent, so timestamp holds the time of the session's last
        // outgoing message.
        entry.timestamp = System.currentTimeMillis();
        entry.reply.postMessage(message);
    }

    /** Ends the session id and tells its page why, as "fail:<id>:<reason>". */
    public static void fail(String id, String reason) {
        // Removed before posting, so a repeated fail for the same id posts nothing. For example,
        // fail("a1", "closed") posts "fail:a1:closed".
        SessionEntry entry = sessions.remove(id);
        if (entry != null) {
            entry.reply.postMessage("fail:" + id + ":" + reason);
        }
    }

    /** Forgets the blob names of tab and fails its open transfers, as a new page starts in it. */
    public static void releaseTab(TabWebView tab) {
        // WeakHashMap is not synchronized, so this removal is guarded by the map's own monitor.
        synchronized (downloads) {
            downloads.remove(tab);
        }
        // Iterates the concurrent map while fail removes entries from it. ConcurrentHashMap
        // iterators allow this without a ConcurrentModificationException.
        Iterator<Map.Entry<String, SessionEntry>> it = sessions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, SessionEntry> entry = it.next();
            // Compared by identity, so only sessions opened by this very tab object are ended.
            if (entry.getValue().tab == tab) {
                fail(entry.getKey(), "closed");
            }
        }
    }
}
