// Stand-in for AndroidX WebKit's WebViewFeature (androidx.webkit:webkit), which no registry here
// serves.
package androidx.webkit;

import android.os.Build;

/** Says which WebView features the platform offers. */
public final class WebViewFeature {
    public static final String FORCE_DARK = "FORCE_DARK";
    public static final String ALGORITHMIC_DARKENING = "ALGORITHMIC_DARKENING";

    private WebViewFeature() {
    }

    /** Force dark came with API 29 and was dropped at 33; algorithmic darkening came with 33. */
    public static boolean isFeatureSupported(String feature) {
        switch (feature) {
            case FORCE_DARK:
                return Build.VERSION.SDK_INT >= 29 && Build.VERSION.SDK_INT < 33;
            case ALGORITHMIC_DARKENING:
                return Build.VERSION.SDK_INT >= 33;
            default:
                return false;
        }
    }
}
