/*
 * Bridges a page script's answer back into DownloadHandler. It keeps every argument of the
 * original download request, and when the script answers it decodes the answer and calls
 * startDownload with those arguments plus the found name. The final true is passed on every call
 * made through this path.
 */
package com.jp.adblock.obfuscated;

import android.webkit.ValueCallback;

/**
 * Receives what the page's file-name script found for a download link (the link's download
 * name, as a JSON string) and starts the download with it; an empty or missing name leaves the
 * name to the usual guess from the address and headers.
 */
public final class ScriptCallback implements ValueCallback<String> {
    public final DownloadHandler handler;
    public final String url;
    public final String userAgent;
    public final String contentDisposition;
    public final String mimeType;
    public final long contentLength;

    public ScriptCallback(DownloadHandler handler, String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        this.handler = handler;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
    }

    @Override
    public final void onReceiveValue(String value) {
        // The raw value arrives JSON-encoded, so it is decoded first; decode can return null, and
        // null is passed on as it is.
        String fileName = ValueCallbackBridge.decode(value);
        // An empty name is turned into null as well, so startDownload sees only one kind of "no
        // name" value.
        if (fileName != null && fileName.length() == 0) {
            fileName = null;
        }
        this.handler.startDownload(this.url, this.userAgent, this.contentDisposition, this.mimeType, this.contentLength, fileName, true);
    }
}
