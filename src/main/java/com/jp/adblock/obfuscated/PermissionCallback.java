/*
 * Runs the work that a runtime permission answer unblocks, built either for a download or for a
 * proxy form action. run chooses by which constructor filled the object, not by kind, so the
 * granted and denied paths continue the same way.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function0;

/**
 * Continues after a runtime permission answer; kind 0 is the granted path, kind 1 the denied one.
 * Neither permission is required: without the notification permission a download runs with no
 * progress notification, and without local network access a proxy on this network is saved all
 * the same (pages that then fail offer the settings through LocalNetworkSnackBars).
 */
public final class PermissionCallback implements Runnable {
    public final byte kind;
    public final DownloadHandler downloadHandler;
    public final String url;
    public final String userAgent;
    public final String contentDisposition;
    public final String mimeType;
    /**
     * Always 0 in the proxy form.
     */
    public final long contentLength;
    public final String fileName;
    public final boolean closeEmptyTab;
    public final ProxyConfigForm form;
    public final Function0 action;

    /**
     * Download form: every value is passed unchanged to DownloadHandler.performDownload.
     */
    public PermissionCallback(DownloadHandler downloadHandler, String url, String userAgent, String contentDisposition,
            String mimeType, long contentLength, String fileName, boolean closeEmptyTab, byte kind) {
        this.kind = kind;
        this.downloadHandler = downloadHandler;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
        this.fileName = fileName;
        this.closeEmptyTab = closeEmptyTab;
        this.form = null;
        this.action = null;
    }

    /**
     * Proxy form: only the action is run; form is kept but never read here.
     */
    public PermissionCallback(ProxyConfigForm form, Function0 action, byte kind) {
        this.kind = kind;
        this.downloadHandler = null;
        this.url = null;
        this.userAgent = null;
        this.contentDisposition = null;
        this.mimeType = null;
        this.contentLength = 0L;
        this.fileName = null;
        this.closeEmptyTab = false;
        this.form = form;
        this.action = action;
    }

    @Override
    public void run() {
        // downloadHandler is null only with the proxy constructor, which fills action instead.
        if (downloadHandler != null) {
            downloadHandler.performDownload(url, userAgent, contentDisposition, mimeType, contentLength, fileName, closeEmptyTab);
        } else {
            action.invoke();
        }
    }
}
