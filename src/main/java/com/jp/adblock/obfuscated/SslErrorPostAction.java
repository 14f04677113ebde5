package com.jp.adblock.obfuscated;

import android.webkit.WebView;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlert;
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlertDialogInterface;

/**
 * Posted by AdBlockWebViewClient on a certificate error: asks whether to load the page anyway.
 * The first button goes on, the second or closing the dialog stops; either way every SSL error
 * waiting for this answer is resolved, and the host is remembered as trusted or rejected.
 */
public final class SslErrorPostAction implements Runnable {
    public final MainActivity activity;
    public final String message;
    public final AdBlockWebViewClient client;
    public final WebView webView;
    public final String host;

    public SslErrorPostAction(MainActivity activity, String message, AdBlockWebViewClient client, WebView webView, String host) {
        this.activity = activity;
        this.message = message;
        this.client = client;
        this.webView = webView;
        this.host = host;
    }

    @Override
    public final void run() {
        MyTwoButtonAlert.build(this.activity, this.message,
                R.drawable.ic_warning_24dp, this.activity.getString(android.R.string.ok),
                0, this.activity.getString(android.R.string.cancel),
                which -> this.client.resolvePendingSslErrors(this.webView, this.host,
                        which == MyTwoButtonAlertDialogInterface.BUTTON_ONE),
                () -> this.client.resolvePendingSslErrors(this.webView, this.host, false)).show();
    }
}
