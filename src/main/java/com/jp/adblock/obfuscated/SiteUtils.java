/*
 * Both methods read the tab's site prefs through SitePrefsStore.forTab and resolve each value with
 * SitePrefsCompanion against a fallback. applySitePrefs runs the image step first, then the
 * desktop step.
 */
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
        // The global image preference is the fallback, so a site left at DEFAULT follows it.
        boolean allow = SitePrefsCompanion.resolveFlag(SitePrefsStore.forTab(tab).images, MyPrefMgr.isAllowImages());
        tab.getSettings().setLoadsImagesAutomatically(allow);
    }

    /**
     * Applies the site's stored settings (images, desktop site) to the tab showing it. When the
     * desktop setting changes the tab's user agent, the page is reloaded here and true is
     * returned, so the caller need not reload it again.
     */
    public static boolean applySitePrefs(TabWebView tab) {
        applyImageSetting(tab);
        TabModel model = tab.getMyTabModel();
        boolean current = tab.isDesktopUserAgent();
        // A site without its own desktop setting keeps the tab's current mode.
        boolean desktop = SitePrefsCompanion.resolveFlag(SitePrefsStore.forTab(tab).desktopSite, current);
        // When nothing changes there is no reload: a tab already in desktop mode, on a site whose
        // desktop value is ON, returns false.
        if (desktop == current) {
            return false;
        }
        WebSettingsHelper.applyDesktopMode(tab.getSettings(), desktop, tab.getUrl());
        // The model is updated so that the tab's stored mode agrees with its new user agent; a tab
        // without a model only has its settings changed.
        if (model != null) {
            model.desktopSite = desktop;
        }
        tab.reload();
        return true;
    }
}
