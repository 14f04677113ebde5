/*
 * Wraps one WebView's provider boundary interface so it can be passed around and reused for that
 * WebView.
 */
package com.jp.adblock.obfuscated;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/**
 * The WebView provider's support library side of one WebView, as BoundaryCompat gets it from
 * WebViewGlue; document-start scripts and web message listeners are added through it.
 */
public final class BoundaryHolder {
    public final WebViewProviderBoundaryInterface boundary;

    public BoundaryHolder(WebViewProviderBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
