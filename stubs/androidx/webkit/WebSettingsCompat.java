// Stand-in for AndroidX WebKit's WebSettingsCompat (androidx.webkit:webkit), which no registry
// here serves.
package androidx.webkit;

import android.webkit.WebSettings;

/** WebView settings that depend on the platform version. */
public final class WebSettingsCompat {
    public static final int FORCE_DARK_OFF = WebSettings.FORCE_DARK_OFF;
    public static final int FORCE_DARK_ON = WebSettings.FORCE_DARK_ON;

    private WebSettingsCompat() {
    }

    public static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework.");
        }
        settings.setAlgorithmicDarkeningAllowed(allow);
    }

    @SuppressWarnings("deprecation")
    public static void setForceDark(WebSettings settings, int forceDarkMode) {
        // This throws from API 33 on, where this stub reports FORCE_DARK unsupported; AndroidX
        // calls the platform setting there.
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework.");
        }
        settings.setForceDark(forceDarkMode);
    }
}
