/*
 * A Function0 used as the banner's close callback; it records the dismissed URL for the web view
 * in NetworkStateTracker.tabUrls.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when the user closes the offline banner of a tab held back while offline: the URL is
 * remembered for the tab, so the banner is not shown again for it until the tab moves on.
 */
public final class TabRetryAction implements Function0 {
    public final TabWebView webView;
    public final String url;
    public final byte kind;

    public TabRetryAction(TabWebView webView, String url, byte kind) {
        this.webView = webView;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The entry is keyed by the web view itself. Unit is returned because Function0 needs a
        // result.
        NetworkStateTracker.tabUrls.put(webView, url);
        return Unit.INSTANCE;
    }
}
