/*
 * Connects app WebViews to the WebView support-library boundary interfaces. getBoundary turns a
 * WebView into a BoundaryHolder through WebViewGlue.provider, and both feature methods go through
 * it. Each feature method first checks its FeatureFlags entry and throws when it is unsupported.
 * It then copies the origin-rule Set into a String array before calling the boundary.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.webkit.WebView;

import java.util.Set;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class BoundaryCompat {
    /**
     * Keys are WebViews held weakly, so an entry can go away once its WebView is no longer
     * strongly reachable.
     */
    public static final WeakHashMap boundaryCache;

    static {
        Uri.parse("*");
        Uri.parse("");
        boundaryCache = new WeakHashMap();
    }

    public static ScriptHandle addDocumentStartScript(TabWebView tabWebView, String script, Set allowedOriginRules) {
        if (!FeatureFlags.documentStartScripts.isSupported()) {
            throw FeatureFlags.unsupportedException();
        }
        Class<ScriptHandlerBoundaryInterface> cls = ScriptHandlerBoundaryInterface.class;
        BoundaryHolder boundary = getBoundary(tabWebView);
        String[] strArr = (String[]) allowedOriginRules.toArray(new String[0]);
        // The object returned by the boundary is proxied to ScriptHandlerBoundaryInterface through
        // BrowserUtils.newProxy, then wrapped in a ScriptHandle for the caller.
        return new ScriptHandle((ScriptHandlerBoundaryInterface) BrowserUtils.newProxy(cls, boundary.boundary.addDocumentStartJavaScript(script, strArr)));
    }

    public static void addWebMessageListener(WebView webView, String jsObjectName, Set allowedOriginRules, PageMessageListener listener) {
        if (!FeatureFlags.webMessageListeners.isSupported()) {
            throw FeatureFlags.unsupportedException();
        }
        WebViewProviderBoundaryInterface webViewBoundary = getBoundary(webView).boundary;
        String[] allowedOriginRules2 = (String[]) allowedOriginRules.toArray(new String[0]);
        // The listener is wrapped in a ProxyHolder tagged 21, and that holder goes inside a
        // ReflectiveProxyHandler, which is what the boundary receives.
        ProxyHolder listenerHolder = new ProxyHolder(listener, (byte) 21);
        webViewBoundary.addWebMessageListener(jsObjectName, allowedOriginRules2, new ReflectiveProxyHandler(listenerHolder));
    }

    public static BoundaryHolder getBoundary(WebView webView) {
        // With caching on, two calls for the same WebView return the same holder and call
        // createWebView once. With caching off, each call builds a fresh holder and calls
        // createWebView again.
        if (FeatureFlags.boundaryCacheEnabled.isSupported()) {
            WeakHashMap map = boundaryCache;
            BoundaryHolder boundaryHolder = (BoundaryHolder) map.get(webView);
            if (boundaryHolder != null) {
                return boundaryHolder;
            }
            BoundaryHolder boundaryHolder2 = new BoundaryHolder(WebViewGlue.provider.createWebView(webView));
            map.put(webView, boundaryHolder2);
            return boundaryHolder2;
        }
        return new BoundaryHolder(WebViewGlue.provider.createWebView(webView));
    }
}
