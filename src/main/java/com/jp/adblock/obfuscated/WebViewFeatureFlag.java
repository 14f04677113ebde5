/*
 * Answers a WebView feature check whose rule depends on mode; the superclass is always built with
 * tag 2. Mode 0 needs the inherited check and a current WebView package whose long version code is
 * at least 636700000. Mode 1 needs the inherited check and MULTI_PROCESS support, then reports
 * whether the WebView statics have multi-process enabled. Any other mode needs MULTI_PROFILE
 * support before the inherited check.
 */
package com.jp.adblock.obfuscated;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

import java.util.WeakHashMap;

public final class WebViewFeatureFlag extends p6 {
    public final byte mode;

    public WebViewFeatureFlag(String str, String str2, byte b) {
        super(str, str2, (byte) 2);
        this.mode = b;
    }

    @Override
    public final boolean a() {
        boolean z = false;
        switch (this.mode) {
            case 0:
                if (super.a()) {
                    WeakHashMap map = BoundaryCompat.boundaryCache;
                    PackageInfo currentWebViewPackage = WebView.getCurrentWebViewPackage();
                    // With no current WebView package the result stays false.
                    if (currentWebViewPackage != null && currentWebViewPackage.getLongVersionCode() >= 636700000L) {
                        z = true;
                    }
                }
                return z;
            case 1:
                if (super.a() && FeatureFlags.isSupported("MULTI_PROCESS")) {
                    WeakHashMap map2 = BoundaryCompat.boundaryCache;
                    // Throws rather than returning false when the glue support is unavailable.
                    if (!FeatureFlags.glueSupport.isAvailable()) {
                        throw FeatureFlags.unsupportedOperation();
                    }
                    return WebViewGlue.factory.getStatics().isMultiProcessEnabled();
                }
                return z;
            default:
                if (FeatureFlags.isSupported("MULTI_PROFILE")) {
                    return super.a();
                }
                return false;
        }
    }
}
