/*
 * Acts only after each edit. It stores the text in the shared static MainMenuManager.findQuery,
 * then starts an asynchronous find of that same text in the given TabWebView.
 */
package com.jp.adblock.obfuscated;

import android.text.Editable;
import android.text.TextWatcher;

/** Searches the page again for the find-in-page query each time it is edited, and keeps it. */
public final class FindTextWatcher implements TextWatcher {
    public final TabWebView webView;
    public final byte kind;

    public FindTextWatcher(TabWebView webView, byte kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Kept for the next find bar; an empty query clears the highlighted matches.
        MainMenuManager.findQuery = s != null ? s.toString() : "";
        // Searches for the stored string, so a null editable searches for empty text.
        webView.findAllAsync(MainMenuManager.findQuery);
    }
}
