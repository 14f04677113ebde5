/*
 * Wraps a WebView profile, exposes its cookie manager when the MULTI_PROFILE feature is supported,
 * and compares holders by profile name.
 */
package com.jp.adblock.obfuscated;

import android.webkit.CookieManager;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

public final class WebViewHolder {
    public final ProfileBoundaryInterface profile;
    public final String profileName;

    public WebViewHolder(ProfileBoundaryInterface profile) {
        this.profile = profile;
        // The name is read once here, and equals and hashCode use this copy, so two holders for
        // profiles with the same name are equal.
        this.profileName = profile.getName();
    }

    public final CookieManager getCookieManager() {
        // Without MULTI_PROFILE support this throws UnsupportedOperationException rather than
        // returning null.
        if (androidx.webkit.WebViewFeature.isFeatureSupported("MULTI_PROFILE")) {
            return this.profile.getCookieManager();
        }
        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof WebViewHolder)) {
            return false;
        }

        return this.profileName.equals(((WebViewHolder) obj).profileName);
    }

    @Override
    public final int hashCode() {
        return this.profileName.hashCode();
    }
}
