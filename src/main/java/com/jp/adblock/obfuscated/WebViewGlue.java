/*
 * Connects to the optional support-library interface of the installed WebView provider. On first
 * use the provider's factory is loaded by reflection through the WebView class loader, and it is
 * then cached. Each getter asks that factory for a handler. Every getter except the converter then
 * wraps that handler in the matching boundary interface through BrowserUtils.newProxy. attach
 * hands over the start-up configuration as a handler that answers only getBackgroundExecutor.
 */
package com.jp.adblock.obfuscated;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import java.lang.reflect.InvocationHandler;

/**
 * Reaches the support library glue that the installed WebView provider exposes: proxy override,
 * profiles, early start-up and the per-WebView boundary. INSTANCE, instance, factory and provider
 * name the one glue object. Where the provider has no glue (an old WebView, or none at all) every
 * call throws UnsupportedOperationException; callers check the feature first.
 */
public final class WebViewGlue {
    public static final WebViewGlue INSTANCE = new WebViewGlue();
    public static final WebViewGlue instance = INSTANCE;
    public static final WebViewGlue factory = INSTANCE;
    public static final WebViewGlue provider = INSTANCE;

    /**
     * Volatile, so a factory published by one thread is seen fully built by other threads on the
     * unlocked read in boundary().
     */
    private volatile WebViewProviderFactoryBoundaryInterface boundary;

    private WebViewGlue() {
    }

    /** The provider's factory, looked up once through the WebView class loader. */
    public final WebViewProviderFactoryBoundaryInterface boundary() {
        // Double-checked locking. The unlocked read serves every call after the first. The second
        // read under the lock stops two threads from both loading the factory. When load throws,
        // nothing is stored, so the next call tries again; on a provider without glue it throws
        // again.
        WebViewProviderFactoryBoundaryInterface result = this.boundary;
        if (result == null) {
            synchronized (this) {
                result = this.boundary;
                if (result == null) {
                    result = load();
                    this.boundary = result;
                }
            }
        }
        return result;
    }

    private static WebViewProviderFactoryBoundaryInterface load() {
        try {
            // initialize is false, so this call only resolves the class. The class's static set-up
            // runs when its method is invoked below.
            Class<?> util = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                    WebView.getWebViewClassLoader());
            // The method is static, hence the null receiver. The provider returns a raw
            // InvocationHandler, and newProxy's result is cast to the factory interface.
            InvocationHandler handler = (InvocationHandler) util.getDeclaredMethod("createWebViewProviderFactory").invoke(null);
            return (WebViewProviderFactoryBoundaryInterface) BrowserUtils.newProxy(WebViewProviderFactoryBoundaryInterface.class, handler);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            throw new UnsupportedOperationException("The WebView provider has no support library glue", e);
        }
    }

    /**
     * Only the factory is cached here. Each call builds a new proxy around whatever handler the
     * factory returns this time.
     */
    public final ProxyControllerBoundaryInterface getProxyController() {
        return (ProxyControllerBoundaryInterface) BrowserUtils.newProxy(ProxyControllerBoundaryInterface.class,
                boundary().getProxyController());
    }

    public final ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) BrowserUtils.newProxy(ProfileStoreBoundaryInterface.class,
                boundary().getProfileStore());
    }

    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BrowserUtils.newProxy(StaticsBoundaryInterface.class, boundary().getStatics());
    }

    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) BrowserUtils.newProxy(WebViewProviderBoundaryInterface.class,
                boundary().createWebView(webView));
    }

    /** The provider's converter between platform webkit objects and their boundary handlers. */
    public final InvocationHandler getWebkitToCompatConverter() {
        return boundary().getWebkitToCompatConverter();
    }

    /**
     * Starts the provider ahead of first use on config's background executor; callback hears when
     * it is done.
     */
    public final void attach(StartupExecutorConfig config, Object callback) {
        // The provider asks the config for its executor by the boundary's method name.
        InvocationHandler configHandler = (proxy, method, args) ->
                "getBackgroundExecutor".equals(method.getName()) ? config.backgroundExecutor : null;
        // The callback is passed behind a ReflectiveProxyHandler. config.backgroundExecutor is
        // read only when the provider asks for it, not at this call.
        boundary().startUpWebView(configHandler, new ReflectiveProxyHandler(callback));
    }
}
