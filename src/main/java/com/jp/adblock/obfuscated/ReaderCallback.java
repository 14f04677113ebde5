/*
 * Turns the reader-mode script's string answer into one boolean, marks the tab when it succeeded,
 * and forwards the outcome to an optional Function1.
 */
package com.jp.adblock.obfuscated;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

/**
 * Takes the answer of the reader mode script run in a tab: "ok" when an article was extracted
 * and shown over the page, "null" when none was found. The result callback, when there is one,
 * gets true or false.
 */
public final class ReaderCallback implements ValueCallback<String> {
    public final TabWebView webView;
    /** Whether the extraction replaced a reader view already shown in the tab. */
    public final boolean replaceMode;
    public final Function1 onResult;

    public ReaderCallback(TabWebView webView, boolean replaceMode, Function1 onResult) {
        this.webView = webView;
        this.replaceMode = replaceMode;
        this.onResult = onResult;
    }

    @Override
    public final void onReceiveValue(String value) {
        // evaluateJavascript hands back the script's string as a JSON literal.
        boolean extracted = "\"ok\"".equals(value) || "ok".equals(value);
        // The article now covers the page: the menu, text zoom and page start read this flag.
        if (extracted) {
            // Only success sets the flag. A failed extraction never clears it, so a reader view
            // already showing stays marked.
            webView.setInReaderMode(true);
        }
        if (onResult != null) {
            // Runs after the flag is set, so on success the callback already sees the tab in
            // reader mode. Any other value, including null, reports false.
            onResult.invoke(Boolean.valueOf(extracted));
        }
    }
}
