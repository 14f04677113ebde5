// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. The WebView provider implements it.
package org.chromium.support_lib_boundary;

/** One message a page posted. */
public interface WebMessageBoundaryInterface {
    /**
     * Lacks the real interface's getPorts.
     */
    String getData();
}
