// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. WebViewGlue looks it up through
// the WebView class loader and calls each member from a method of its own (createWebView for
// BoundaryCompat, getProxyController, getProfileStore, attach from the page media screen's WebView
// start-up, getStatics, getWebkitToCompatConverter); the WebViewFeature stand-in asks the same glue
// getSupportedFeatures by this interface's method.
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

/**
 * The WebView provider's factory of support library objects. Each object comes back as an
 * InvocationHandler to be wrapped in a proxy of its own boundary interface.
 */
public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler createWebView(WebView webview);

    InvocationHandler getWebkitToCompatConverter();

    InvocationHandler getStatics();

    InvocationHandler getProxyController();

    InvocationHandler getProfileStore();

    void startUpWebView(InvocationHandler config, InvocationHandler callback);

    /** The names of the features this provider offers. */
    String[] getSupportedFeatures();
}
