/*
 * Holds the Bundle key used for saved WebView state; the class can't be instantiated.
 */
package com.jp.adblock.obfuscated;

/** Keys of the values the tabs keep in Bundles. */
public final class BundleKeys {
    /** The key under which WebView.saveState puts the page state and restoreState reads it. */
    public static final String STATE = "WEBVIEW_CHROMIUM_STATE";

    private BundleKeys() {
    }
}
