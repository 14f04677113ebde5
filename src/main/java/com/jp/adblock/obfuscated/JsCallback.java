/*
 * Thin wrapper over the WebView boundary reply proxy; postMessage forwards the string unchanged
 * and adds no checks of its own.
 */
package com.jp.adblock.obfuscated;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/**
 * The channel back to the JavaScript object that posted a message to a PageMessageListener:
 * postMessage delivers a string to that object's onmessage handler. It wraps the WebView
 * provider's reply proxy.
 */
public class JsCallback {
    public final JsReplyProxyBoundaryInterface boundary;

    public JsCallback(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public void postMessage(String message) {
        boundary.postMessage(message);
    }
}
