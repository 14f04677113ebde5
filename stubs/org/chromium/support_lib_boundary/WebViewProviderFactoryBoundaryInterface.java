// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. The WebView provider implements
// them; without one, callers check the feature first and nothing reaches these methods.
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
