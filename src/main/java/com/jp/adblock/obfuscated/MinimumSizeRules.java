/*
 * Gets its answer in two steps: forUrl turns a page url into the site's stored desktop rule, and
 * resolve turns that rule into yes or no. Callers pass forUrl's result together with defaultRule
 * to resolve.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.db.domain_settings.SitePrefs;

import kotlin.jvm.functions.Function0;

/**
 * Decides whether the floating tab window keeps its larger minimum size for a page: pages shown
 * as desktop sites need the wider window. A site's own desktop setting wins; a site that follows
 * the default takes the app-wide choice.
 */
public final class MinimumSizeRules {
    /** The app-wide choice, read each time it is needed. */
    public static final Function0<Boolean> defaultRule = () -> MyPrefMgr.isAlwaysRequestDesktopSite();

    private MinimumSizeRules() {
    }

    /** The site's desktop setting for the url: SitePrefs.DEFAULT, ON or OFF. */
    public static int forUrl(String url) {
        // A null or empty url, or one with no origin, has no site setting and so falls back to the
        // app-wide choice.
        if (url == null || url.isEmpty()) {
            return SitePrefs.DEFAULT;
        }
        String origin = UrlUtils.getOrigin(url);
        if (origin == null) {
            return SitePrefs.DEFAULT;
        }
        // Settings are looked up by origin, so all pages of one origin share a single rule.
        return SitePrefsStore.getPrefs(origin, false).desktopSite;
    }

    /** ON and OFF answer for themselves; DEFAULT asks the fallback. */
    public static boolean resolve(int siteRule, Function0<Boolean> fallback) {
        if (siteRule == SitePrefs.ON) {
            return true;
        }
        if (siteRule == SitePrefs.OFF) {
            return false;
        }
        // This is the only place the fallback is called, so the preference is read only for sites
        // without their own setting.
        return fallback.invoke();
    }
}
