// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. WebViewGlue.createWebView hands one
// out per WebView to BoundaryCompat, which adds the tabs' document-start scripts and the page
// objects' web message listeners (tabs and the page media screen) through it.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

/**
 * The WebView provider's per-WebView extensions.
 */
public interface WebViewProviderBoundaryInterface {
    /** Adds a script run at document start in frames whose origin matches a rule; returns its handler. */
    InvocationHandler addDocumentStartJavaScript(String script, String[] allowedOriginRules);

    /** Exposes a JavaScript object that posts messages to the listener from matching origins. */
    void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, InvocationHandler listener);
}
