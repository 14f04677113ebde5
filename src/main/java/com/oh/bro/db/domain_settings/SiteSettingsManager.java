package com.oh.bro.db.domain_settings;

import androidx.annotation.Nullable;

import com.jp.commons.async.Async;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.db.Db;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages the site settings for each domain (text zoom).
 */
public class SiteSettingsManager {

    private static ConcurrentHashMap<String, SiteSetting> siteSettings = new ConcurrentHashMap<>();
    /**
     * Marks a site with no zoom of its own. A setting holding this value is removed from the box
     * rather than stored.
     */
    private static final int DEFAULT_ZOOM = -1;

    /**
     * Retrieves the cached SiteSetting of a given site (the domain).
     * Can be null
     *
     * @param site the domain.
     * @return the SiteSetting or null if no setting were saved.
     */
    @Nullable
    public static SiteSetting get(String site) {
        return siteSettings.get(site);
    }

    /**
     * Whether the given site setting only holds default values.
     * Such a setting is removed instead of being stored.
     *
     * @param siteSetting the site setting
     * @return true if the zoom is the default zoom.
     */
    private static boolean isAllDefaults(SiteSetting siteSetting) {
        return DEFAULT_ZOOM == siteSetting.getZoom();
    }

    /**
     * Writes on the io thread and swallows any failure, so the box can differ from the cache.
     */
    private static void put(SiteSetting siteSetting) {
        Async.run(Async.io, () -> {
            try {
                if (isAllDefaults(siteSetting))
                    Db.siteSettingBox.remove(siteSetting);
                else
                    Db.siteSettingBox.put(siteSetting);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Replaces the cached settings with the given ones.
     *
     * @param settings The list of SiteSettings to cache.
     */
    public static synchronized void setSiteSettings(List<SiteSetting> settings) {
        // Replaces the whole cache. If the list names a site twice, the last entry wins.
        siteSettings.clear();
        for (SiteSetting siteSetting : settings)
            siteSettings.put(siteSetting.getSite(), siteSetting);
    }

    /**
     * A zoom equal to the global text scale is stored as the default. For example, with a global
     * scale of 100, a zoom of 100 removes the row and a zoom of 120 stores 120.
     */
    public static void update(String site, int textZoom) {
        if (MyPrefMgr.getGlobalTextScale() == textZoom)
            textZoom = DEFAULT_ZOOM;

        SiteSetting siteSetting = get(site);
        // An existing cached setting is changed in place, so get() returns the new zoom before the
        // box write finishes.
        if (siteSetting == null) {
            siteSetting = new SiteSetting(site, textZoom);
            siteSettings.put(site, siteSetting);
        } else
            siteSetting.setZoom(textZoom);
        put(siteSetting);
    }
}
