/*
 * Receives the result of evaluateJavascript, which arrives as the JSON text of the script's last
 * value; the trailing "1" in the script makes a successful run answer "1". Any other answer,
 * including null, makes the same tab load the URL directly, so the switch happens either way.
 */
package com.jp.adblock.obfuscated;

import android.webkit.ValueCallback;

/**
 * Result of the "location.replace(url);1" script the desktop/mobile switch runs. The script
 * answers "1" once the page took the replacement; any other answer means it did not run (no
 * JavaScript context, a page error), and the URL is then loaded the plain way.
 */
public final class LocationReplaceCallback implements ValueCallback<String> {
    public final TabWebView tab;
    public final String url;
    public final byte kind;

    public LocationReplaceCallback(TabWebView tab, String url, byte kind) {
        this.tab = tab;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(String value) {
        if (!"1".equals(value)) {
            this.tab.loadUrl(this.url);
        }
    }
}
