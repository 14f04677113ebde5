/*
 * Gives package info for the WebView provider. From Android 8.0 the platform reports which
 * provider is in use. Before that, one fixed package name is looked up, and the result is null
 * when that package is absent.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

/** Finds the package that provides the system WebView. */
public final class WebViewPackageResolver {
    /** Package of the stock WebView, asked for directly before Android 8.0. */
    private static final String DEFAULT_WEBVIEW_PACKAGE = "com.google.android.webview";

    private WebViewPackageResolver() {
    }

    /** The WebView provider's package info, or null when it cannot be found. */
    public static PackageInfo getWebViewPackageInfo(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getCurrentWebViewPackage can itself return null, so callers must check for null on
            // every level.
            return WebView.getCurrentWebViewPackage();
        }
        try {
            // Flags 0 ask for the basic package info only.
            return context.getPackageManager().getPackageInfo(DEFAULT_WEBVIEW_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
