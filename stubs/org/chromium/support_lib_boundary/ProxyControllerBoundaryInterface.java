// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. The WebView provider implements
// them; without one, callers check the feature first and nothing reaches these methods.
package org.chromium.support_lib_boundary;

import java.util.concurrent.Executor;

/**
 * Sets and clears the proxy that every WebView of the app uses.
 */
public interface ProxyControllerBoundaryInterface {
    void setProxyOverride(String[][] proxyRules, String[] bypassRules, Runnable listener, Executor executor);

    void setProxyOverride(String[][] proxyRules, String[] bypassRules, Runnable listener, Executor executor,
            boolean reverseBypass);

    void clearProxyOverride(Runnable listener, Executor executor);
}
