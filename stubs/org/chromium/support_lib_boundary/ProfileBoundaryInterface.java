// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. The WebView provider implements
// it. PrivacyHeaders.updateGpcHeaders wraps each profile of the profile store in it to send or stop
// the Sec-GPC header; WebViewHolder reads a profile's name, cookies and web storage through it.
package org.chromium.support_lib_boundary;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

import java.util.Set;

/**
 * One browsing profile: its name, cookies and the extra headers sent to matching origins.
 */
public interface ProfileBoundaryInterface {
    /**
     * The real interface also hands out the profile's geolocation permissions and service worker
     * controller, which are missing here.
     */
    String getName();

    CookieManager getCookieManager();

    /** The profile's web storage (local storage, IndexedDB and the like). */
    WebStorage getWebStorage();

    /** Sends the header with every request to an origin matching one of the rules. */
    void addOriginMatchedHeader(String name, String value, Set<String> originRules);

    /** Stops sending the header to the given origins, or to all of them when originRules is null. */
    void clearOriginMatchedHeader(String name, Set<String> originRules);
}
