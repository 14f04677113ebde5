/*
 * Callback interface for a WebView's page load progress updates.
 */
package com.oh.bro.view.tab;

import android.webkit.WebView;

public interface OnProgressChangeListener {
    void onProgressChange(WebView webView, int progress);
}
