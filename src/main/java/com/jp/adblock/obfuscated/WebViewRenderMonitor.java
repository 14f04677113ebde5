/*
 * Render-process client that acts only on TabWebView. When a renderer stops responding it stores
 * the renderer for that tab in ReloadPromptHelper.prompted and shows a reload prompt. When the
 * renderer responds again it removes the tab from prompted and dismissed and clears its snackbar.
 */
package com.jp.adblock.obfuscated;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

/**
 * Tracks tabs whose render process stops or resumes responding.
 *
 * @see ReloadPromptHelper
 */
public final class WebViewRenderMonitor extends WebViewRenderProcessClient {
    @Override
    public final void onRenderProcessUnresponsive(WebView view, WebViewRenderProcess renderer) {
        // Only TabWebView tabs are tracked, and other WebViews are ignored.
        TabWebView webView = view instanceof TabWebView ? (TabWebView) view : null;
        if (webView == null) return;
        ReloadPromptHelper.prompted.put(webView, renderer);
        ReloadPromptHelper.showReloadPrompt(webView);
    }

    @Override
    public final void onRenderProcessResponsive(WebView view, WebViewRenderProcess renderer) {
        TabWebView webView = view instanceof TabWebView ? (TabWebView) view : null;
        if (webView == null) return;
        ReloadPromptHelper.prompted.remove(webView);
        ReloadPromptHelper.dismissed.remove(webView);
        ReloadPromptHelper.snackbarHelper.clearFor(webView);
    }
}
