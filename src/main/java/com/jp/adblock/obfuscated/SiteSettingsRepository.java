/*
 * save writes or deletes one site's row while holding the lock of the settings store. loadAll
 * reads every row and converts each through toSitePrefsMap and toSitePrefs, whose argument order
 * must match the SitePrefs constructor.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.data.objectbox.SiteSettingEntity;
import com.oh.bro.data.objectbox.SiteSettingEntity_;
import com.oh.bro.db.domain_settings.SitePrefs;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the saved site settings in the app's ObjectBox store, one SiteSettingEntity per site
 * origin, and reads them back as SitePrefs (at startup into SitePrefsStore, and for backups).
 */
public final class SiteSettingsRepository {

    /**
     * Stores prefs for origin, reusing the row the site already has; SitePrefs.NONE removes the
     * site's rows, since a missing row already reads back as NONE.
     */
    public final void save(String origin, SitePrefs prefs) {
        EntityStore<SiteSettingEntity, SiteSettingEntity> settings = Database.siteSettings();
        Box<SiteSettingEntity> box = settings.box;
        // The same lock the backup import holds while it checks for and inserts sites.
        synchronized (settings) {
            long[] ids;
            try (Query<SiteSettingEntity> query = box.query(SiteSettingEntity_.site.equal(origin, QueryBuilder.StringOrder.CASE_SENSITIVE)).build()) {
                ids = query.findIds();
            }
            if (prefs.equals(SitePrefs.NONE)) {
                // Every matched id is removed, so duplicates go as well; when none are found,
                // nothing is removed.
                box.remove(ids);
                return;
            }
            // In ObjectBox, putting an entity with id 0 inserts a new row and assigns it an id,
            // while a found id overwrites that row.
            long id = ids.length > 0 ? ids[0] : 0L;
            // The argument order must match SiteSettingEntity's constructor; swapping two int
            // settings would still compile but would store each value under the wrong setting.
            box.put(new SiteSettingEntity(id, origin, prefs.zoom, prefs.allowAds, prefs.desktopSite, prefs.readerMode,
                    prefs.javascript, prefs.images, prefs.pullToRefresh, prefs.reachTop, prefs.minimizedToolbar,
                    prefs.cookiePopups, prefs.camera, prefs.microphone, prefs.location, prefs.notifications, prefs.sound));
        }
    }

    /** Every saved site with its preferences. */
    public final Map<String, SitePrefs> loadAll() {
        return toSitePrefsMap(Database.siteSettings().box.getAll());
    }

    /** The preferences of each entity by its site; rows without a site are skipped. */
    public static Map<String, SitePrefs> toSitePrefsMap(List<SiteSettingEntity> entities) {
        // LinkedHashMap keeps the order that getAll returns; when two rows share a site, the later
        // one overwrites the earlier.
        LinkedHashMap<String, SitePrefs> result = new LinkedHashMap<>();
        for (SiteSettingEntity entity : entities) {
            String site = entity.getSite();
            if (site != null) {
                result.put(site, toSitePrefs(entity));
            }
        }
        return result;
    }

    public static SitePrefs toSitePrefs(SiteSettingEntity entity) {
        // This mirrors the field order used in save, so each getter feeds the SitePrefs field it
        // was written from.
        return new SitePrefs(entity.getZoom(), entity.getAllowAds(), entity.getDesktopSite(), entity.getReaderMode(),
                entity.getJavascript(), entity.getImages(), entity.getPullToRefresh(), entity.getReachTop(),
                entity.getMinimizedToolbar(), entity.getCookiePopups(), entity.getCamera(), entity.getMicrophone(),
                entity.getLocation(), entity.getNotifications(), entity.getSound());
    }
}
