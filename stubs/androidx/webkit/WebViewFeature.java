// Stand-in for AndroidX WebKit's WebViewFeature (androidx.webkit:webkit), which no registry here
// serves.
package androidx.webkit;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

/** Says which WebView features the platform and the installed WebView provider offer. */
public final class WebViewFeature {
    public static final String FORCE_DARK = "FORCE_DARK";
    public static final String ALGORITHMIC_DARKENING = "ALGORITHMIC_DARKENING";

    private WebViewFeature() {
    }

    /** Force dark came with API 29 and was dropped at 33; algorithmic darkening came with 33. */
    public static boolean isFeatureSupported(String feature) {
        switch (feature) {
            case FORCE_DARK:
                // FORCE_DARK counts as unsupported from API 33 on, and both named features rest on
                // the API level alone, whereas AndroidX treats FORCE_DARK as supported from API 29
                // on and also counts support that the WebView provider reports.
                return Build.VERSION.SDK_INT >= 29 && Build.VERSION.SDK_INT < 33;
            case ALGORITHMIC_DARKENING:
                return Build.VERSION.SDK_INT >= 33;
            default:
                // An unknown name falls through to the provider's list here, whereas AndroidX
                // throws RuntimeException for a feature name it does not know.
                return webViewFeatures().contains(feature);
        }
    }

    /**
     * The features the installed WebView provider reports through its support library glue, found
     * as AndroidX WebKit finds it; none where the provider has no glue.
     */
    private static List<String> webViewFeatures() {
        try {
            Class<?> util = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                    WebView.getWebViewClassLoader());
            InvocationHandler factory = (InvocationHandler) util.getDeclaredMethod("createWebViewProviderFactory")
                    .invoke(null);
            return Arrays.asList((String[]) factory.invoke(null,
                    WebViewProviderFactoryBoundaryInterface.class.getMethod("getSupportedFeatures"), null));
        } catch (Throwable e) {
            return Collections.emptyList();
        }
    }
}
