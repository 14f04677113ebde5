// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. WebViewGlue.getStatics hands it
// out; no caller asks it anything, so it names no methods.
package org.chromium.support_lib_boundary;

/**
 * WebView-wide settings and state of the provider.
 */
public interface StaticsBoundaryInterface {
}
