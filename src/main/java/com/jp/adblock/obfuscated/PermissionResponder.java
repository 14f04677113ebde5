/*
 * Routes an SSL error dialog's answer back to the web view client: a button click or a cancel
 * resolves the pending SSL errors for the stored view and URL.
 */
package com.jp.adblock.obfuscated;

import android.webkit.WebView;

public final class PermissionResponder implements DialogButtonListener2, CancelListener {
    public final AdBlockWebViewClient client;
    public final WebView webView;
    public final String url;

    public PermissionResponder(AdBlockWebViewClient client, WebView webView, String url) {
        this.client = client;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void onButtonClick(int i) {
        // Only -1, the positive dialog button, allows; every other button denies.
        boolean z = i == -1;
        this.client.resolvePendingSslErrors(this.webView, this.url, z);
    }

    @Override
    public final void onCancel() {
        // Cancelling the dialog counts as a denial.
        this.client.resolvePendingSslErrors(this.webView, this.url, false);
    }
}
