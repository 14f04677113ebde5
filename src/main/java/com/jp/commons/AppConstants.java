/*
 * Holds constants used across the app. The state key refers to BundleKeys.STATE, so the two names
 * always hold the same value.
 */
package com.jp.commons;

import com.jp.adblock.obfuscated.BundleKeys;

/** Constants shared across the app. */
public final class AppConstants {
    /** The Bundle key under which WebView.saveState stores a page's state bytes. */
    public static final String WEBVIEW_CHROMIUM_STATE = BundleKeys.STATE;

    private AppConstants() {
    }
}
