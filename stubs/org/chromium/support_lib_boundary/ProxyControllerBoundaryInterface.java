// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. WebViewGlue.getProxyController
// hands it to CustomProxyManager.applyProxy (the proxy dialog's save), which clears the override
// through it or sets it through ProxyOverrideController.applyOverride, with reverse bypass when
// asked.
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
