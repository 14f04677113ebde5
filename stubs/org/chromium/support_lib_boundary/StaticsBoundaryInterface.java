// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. The WebView provider implements
// them; without one, callers check the feature first and nothing reaches these methods.
package org.chromium.support_lib_boundary;

/**
 * WebView-wide settings and state of the provider.
 */
public interface StaticsBoundaryInterface {
}
