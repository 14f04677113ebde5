// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. Each script that
// BoundaryCompat.addDocumentStartScript adds comes back as a handler wrapped in it;
// ScriptHandle.remove calls it when CookiePopups, SiteNotificationsBridge or PrivacyHeaders take a
// tab's script out.
package org.chromium.support_lib_boundary;

/**
 * A document-start script added through the provider.
 */
public interface ScriptHandlerBoundaryInterface {
    /** Stops injecting the script into new documents. */
    void remove();
}
