/*
 * Page scripts call three methods here to get, for one page URL, a site stylesheet, a generic
 * stylesheet built from the page's class names and ids, or a page script from the shared
 * AdBlockController. Each method returns null when blocking is off for that page. Each also
 * returns null when any step throws, after logging the throwable. The site stylesheet and the page
 * script first set the engine's cosmetic filter mode from preferences, using SITE_SPECIFIC when
 * the stored name matches no constant.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jp.adblock.AdBlockController;
import com.jp.commons.preference.MyPrefMgr;

/**
 * JavaScript bridge that serves cosmetic filter stylesheets and page scripts.
 *
 * <p>getCosmeticCss and getGenericCss return one stylesheet each. getPageScript
 * returns a script for the page.
 */
public final class ScrollCosmeticBridge {
    /**
     * Holds the constructor's incognito flag; every per-site check passes it as its second
     * argument.
     */
    public final boolean enabled;

    public ScrollCosmeticBridge(boolean incognito) {
        this.enabled = incognito;
    }

    @JavascriptInterface
    public String getCosmeticCss(String pageUrl) {
        String filterSet = "ScrollCosmeticBridge";
        boolean incognito = this.enabled;
        String css;
        try {
            // Unlike the other two methods, this one leaves the null, empty and per-site checks to
            // AppUtils2.shouldBlockAds.
            if (!AppUtils2.shouldBlockAds(pageUrl, incognito)) {
                return null;
            }
            AdBlockController engine = AdBlockController.INSTANCE;
            CosmeticFilterMode selectorMode = null;

            try {
                // valueOf throws IllegalArgumentException for an unknown name, caught just below.
                // A null name throws NullPointerException, which reaches the outer catch and
                // returns null.
                selectorMode = CosmeticFilterMode.valueOf(MyPrefMgr.getCosmeticFilterMode());
            } catch (IllegalArgumentException e) {
                selectorMode = CosmeticFilterMode.SITE_SPECIFIC;
            }
            // The mode is set on the shared engine before loadCss, so it stays in effect for every
            // later caller.
            engine.setCosmeticFilterMode(selectorMode);

            Uri url = Uri.parse(pageUrl);
            css = engine.loadCss(url);
        } catch (Throwable e) {
            Log.e(filterSet, "Element hiding failed; page left unfiltered", e);
            return null;
        }
        return css;
    }

    @JavascriptInterface
    public String getGenericCss(String pageUrl, String classNames, String ids) {
        String filterSet = "ScrollCosmeticBridge";
        AdBlockController engine = null;
        String css = null;
        boolean incognito = this.enabled;
        // A null or empty URL skips every check and returns null without touching the engine.
        if (pageUrl != null && pageUrl.length() != 0) {
            try {
                if (!MyPrefMgr.isAdBlocked()) {
                    return null;
                }
                // Per-origin preferences can allow ads; they are looked up with the same incognito
                // flag, and an exempt URL also skips filtering.
                boolean allowAds = SitePrefsStore.getPrefs(UrlUtils.getOrigin(pageUrl), incognito).allowAds;
                if (!allowAds && !AdBlockExemptions.isExempt(pageUrl)) {
                    engine = AdBlockController.INSTANCE;
                    Uri url = Uri.parse(pageUrl);
                    // classNames and ids arrive as single strings and are split into arrays before
                    // the engine matches them.
                    css = engine.genericCss(url, Preconditions2.splitToArray(classNames), Preconditions2.splitToArray(ids));
                }
            } catch (Throwable e) {
                Log.e(filterSet, "Element hiding failed; page left unfiltered", e);
                return null;
            }
        }
        return css;
    }

    @JavascriptInterface
    public String getPageScript(String pageUrl) {
        String filterSet = "ScrollCosmeticBridge";
        boolean incognito = this.enabled;
        String script;
        if (pageUrl != null){
            if (pageUrl.length() != 0) {
                try {
                    if (!MyPrefMgr.isAdBlocked()) {
                        return null;
                    }
                    boolean allowAds = SitePrefsStore.getPrefs(UrlUtils.getOrigin(pageUrl), incognito).allowAds;
                    if (!allowAds && !AdBlockExemptions.isExempt(pageUrl)) {
                        AdBlockController engine = AdBlockController.INSTANCE;
                        // This default survives when valueOf rejects the stored name, since the
                        // empty catch below leaves mode unchanged.
                        CosmeticFilterMode mode = CosmeticFilterMode.SITE_SPECIFIC;

                        try {
                            mode = CosmeticFilterMode.valueOf(MyPrefMgr.getCosmeticFilterMode());
                        } catch (IllegalArgumentException e) {
                        }
                        engine.setCosmeticFilterMode(mode);

                        Uri url = Uri.parse(pageUrl);

                        script = engine.pageScript(url);
                    }
                     else {
                        // Ads allowed for this origin, or an exempt URL, yield no script.
                        return null;
                    }
                } catch (Throwable e) {
                    Log.e(filterSet, "Element hiding failed; page left unfiltered", e);
                    return null;
                }
                return script;
            }
        }

        return null;
    }

}
