/*
 * Static helper that only changes WebSettings and never reloads the page. A null user agent makes
 * the WebView use its default one. The wide viewport and overview settings are set on both paths,
 * so switching modes changes only the user agent.
 */
package com.jp.adblock.obfuscated;

import android.webkit.WebSettings;

import com.jp.commons.preference.MyPrefMgr;

/** Switches a tab's WebView settings between the mobile and the desktop version of sites. */
public final class WebSettingsHelper {
    private WebSettingsHelper() {
    }

    /**
     * Desktop mode sends the desktop user agent and lays pages out in a wide viewport zoomed out
     * to fit; mobile mode goes back to the WebView's own user agent. The page is not reloaded
     * here.
     */
    public static void applyDesktopMode(WebSettings settings, boolean desktop, String url) {
        settings.setUserAgentString(desktop ? MyPrefMgr.getDesktopUa() : null);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
