// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. WebViewGlue.getStatics hands it
// out; no built file asks it anything (WebViewFeatureFlag, which would, is left out of the build),
// so it names no methods.
package org.chromium.support_lib_boundary;

/**
 * WebView-wide settings and state of the provider.
 */
public interface StaticsBoundaryInterface {
}
