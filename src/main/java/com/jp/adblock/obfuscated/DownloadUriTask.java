/*
 * Copies one url's bytes into a content Uri on a background thread. run picks the route: blob:
 * urls go to BlobDownloadBridge and return at once, and every other url is read through open(),
 * which decodes data: urls in memory or opens a URLConnection, and is streamed in 8 KB chunks into
 * the ContentResolver's output stream. Failures on either route are only logged and never
 * rethrown, so the caller gets no signal of a failed save.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

/**
 * Writes the content of a download's url into the file the user picked in the save dialog
 * (TabRestorer.onUriReceived). Runs off the main thread. A data: url is decoded in place, a blob:
 * url's content comes from the page (BlobDownloadBridge); other urls are read over the network
 * with the given user agent.
 */
public final class DownloadUriTask implements Runnable {
    public final DownloadHandler handler;
    public final Uri target;
    public final String userAgent;
    public final String url;

    public DownloadUriTask(DownloadHandler handler, Uri target, String userAgent, String url) {
        this.handler = handler;
        this.target = target;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public final void run() {
        Context context = handler.context;
        // Only the page can read a blob: url; it sends the content to the bridge.
        if (url.startsWith("blob:")) {
            try {
                BlobDownloadBridge.start(handler, target, UrlUtils.getFileName(context, target), url);
            } catch (Exception e) {
                Log.w("DownloadUriTask", "Could not save " + target, e);
            }
            return;
        }
        // Both streams close through try-with-resources even when copying fails; open() runs
        // first, so if the url cannot be read the target is never opened for writing.
        try (InputStream in = open(); OutputStream out = context.getContentResolver().openOutputStream(target)) {
            // openOutputStream may return null; throwing here sends that case to the same logging
            // catch as every other failure.
            if (out == null) {
                throw new java.io.IOException("Cannot write to " + target);
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream; a read of 0 bytes just loops again.
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Log.w("DownloadUriTask", "Could not save " + target, e);
        }
    }

    /** A data: url gives its decoded payload; any other url is opened as a connection. */
    private InputStream open() throws Exception {
        // The prefix check ignores case, so "DATA:" and "data:" both decode in memory without a
        // connection.
        if (url.regionMatches(true, 0, "data:", 0, 5)) {
            int comma = url.indexOf(',');
            // Without a comma both header and payload are empty and an empty file is written; with
            // one, the header is everything between "data:" and the first comma.
            String header = comma > 0 ? url.substring(5, comma) : "";
            String payload = comma >= 0 ? url.substring(comma + 1) : "";
            byte[] data = header.endsWith(";base64")
                    ? Base64.decode(payload, Base64.DEFAULT)
                    // A stray '%' stays as written, as ClampUtils.parseDataUrl keeps it.
                    : DownloadUtils.percentDecode(payload.replaceAll("%(?![0-9A-Fa-f]{2})", "%25"));
            return new ByteArrayInputStream(data);
        }
        URLConnection connection = new URL(url).openConnection();
        // A null user agent leaves the connection's default header in place.
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        return connection.getInputStream();
    }
}
