// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary,
// shipped with androidx.webkit), which no registry here serves. WebViewGlue.getProfileStore hands
// it to TaggedHolder.getInstance, where PrivacyHeaders.updateGpcHeaders lists the profiles and
// gets each by name.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;
import java.util.List;

/**
 * The provider's named browsing profiles.
 */
public interface ProfileStoreBoundaryInterface {
    /**
     * Lacks the real store's getOrCreateProfile and deleteProfile.
     */
    InvocationHandler getProfile(String name);

    List<String> getAllProfileNames();
}
