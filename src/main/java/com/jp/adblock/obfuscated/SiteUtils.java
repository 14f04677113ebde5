package com.jp.adblock.obfuscated;

import com.jp.commons.preference.MyPrefMgr;

/**
 * Applies a site's stored settings to the tab showing it.
 */
public final class SiteUtils {
    private SiteUtils() {
    }

    /**
     * Loads images in the tab as the site's images setting says, or as the global setting says
     * when the site has none.
     */
    public static void applyImageSetting(TabWebView tab) {
        boolean allow = SitePrefsCompanion.resolveFlag(SitePrefsStore.forTab(tab).images, MyPrefMgr.isAllowImages());
        tab.getSettings().setLoadsImagesAutomatically(allow);
    }
}
