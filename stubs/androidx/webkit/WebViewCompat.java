// Stand-in for AndroidX WebKit's WebViewCompat (androidx.webkit:webkit), which no registry here
// serves.
package androidx.webkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

/** WebView facts that depend on the platform version. */
public final class WebViewCompat {
    private WebViewCompat() {
    }

    /** The package that provides WebView, or null when there is none. */
    public static PackageInfo getCurrentWebViewPackage(Context context) {
        // This calls the API 26 platform method on every level, whereas AndroidX finds the package
        // by reflection below API 26.
        return WebView.getCurrentWebViewPackage();
    }
}
