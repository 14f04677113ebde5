/*
 * Answers which WebView capabilities are present by passing AndroidX WebKit feature names to
 * WebViewFeature.isFeatureSupported, asking again on every call. The ApiFeature constants pair a
 * name with the same check, and the isEnabled variants give the same answer as isSupported.
 * unsupportedException builds the error thrown when a capability is missing. GlueSupport instead
 * probes WebViewGlue directly and treats an UnsupportedOperationException as no glue.
 */
package com.jp.adblock.obfuscated;

import androidx.webkit.WebViewFeature;

/**
 * Which WebView features the installed provider offers, asked by the feature names of AndroidX
 * WebKit's WebViewFeature. The features that the boundary bridges check before each call stand
 * here as fields, and glueSupport tells whether the provider exposes the support library glue at
 * all.
 */
public final class FeatureFlags {
    public static final ApiFeature documentStartScripts = new ApiFeature("DOCUMENT_START_SCRIPT");
    public static final ApiFeature webMessageListeners = new ApiFeature("WEB_MESSAGE_LISTENER");
    public static final ApiFeature profileFeature = new ApiFeature("MULTI_PROFILE");
    public static final ApiFeature headerFeature = new ApiFeature("CUSTOM_REQUEST_HEADERS");
    public static final ApiFeature boundaryCacheEnabled = new ApiFeature("CACHE_PROVIDER");
    public static final ApiFeature webViewSupported = new ApiFeature("ASYNC_WEBVIEW_STARTUP");
    public static final GlueSupport glueSupport = new GlueSupport();

    private FeatureFlags() {
    }

    /** True when the WebView offers the named feature. */
    public static boolean isSupported(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }

    /** The same answer as isSupported, for callers that gate a behaviour on the feature. */
    public static boolean isEnabled(String feature) {
        return isSupported(feature);
    }

    /** The error a bridge throws when it is called for a feature the WebView lacks. */
    public static UnsupportedOperationException unsupportedException() {
        // Builds a new exception on each call rather than sharing one instance.
        return new UnsupportedOperationException(
                "This method is not supported by the current version of the framework and the current WebView APK");
    }

    /**
     * Alias of unsupportedException; both give a new exception with the same message.
     */
    public static UnsupportedOperationException unsupportedOperation() {
        return unsupportedException();
    }

    /** One named WebView feature. */
    public static final class ApiFeature {
        public final String name;

        public ApiFeature(String name) {
            this.name = name;
        }

        public boolean isSupported() {
            return FeatureFlags.isSupported(name);
        }

        public boolean isEnabled() {
            return isSupported();
        }
    }

    /** Whether the installed WebView provider exposes the support library glue. */
    public static final class GlueSupport {
        public boolean isAvailable() {
            try {
                // Only UnsupportedOperationException counts as missing glue; any other exception
                // from boundary reaches the caller.
                WebViewGlue.INSTANCE.boundary();
                return true;
            } catch (UnsupportedOperationException e) {
                return false;
            }
        }
    }
}
