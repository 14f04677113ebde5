/*
 * Builds, once when the class loads, the list of per-site setting items. The list holds one
 * PendingLoad for each PermissionSetting entry, keyed by its lowercased enum name, followed by
 * eleven fixed entries such as allowAds, zoom and sound. Each PendingLoad pairs a key and a label
 * resource with two functions. describeEnabled runs each item's favicon function on a SitePrefs,
 * keeps the items that return true, and joins their text with commas.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import com.oh.bro.R;
import com.oh.bro.db.domain_settings.SitePrefs;

import java.util.ArrayList;
import java.util.Locale;
import kotlin.jvm.functions.Function1;
import kotlin.enums.EnumEntries;

public abstract class SiteSettings {
    public static final ArrayList settingItems;

    public static PendingLoad createItem(String name, int i, Function1 transform) {
        // The same transform goes into both functions: a SitePrefsMapper of kind 0 and a
        // SettingSetter of kind 4.
        return new PendingLoad(name, i, new SitePrefsMapper(transform, (byte) 0), new SettingSetter(transform, (byte) 4));
    }

    public static String describeEnabled(Context context, final SitePrefs prefs) {
        ArrayList list = settingItems;
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            // The cast assumes every item's favicon function returns a Boolean for a SitePrefs.
            if (((Boolean) ((PendingLoad) obj).favicon.invoke(prefs)).booleanValue()) {
                arrayList.add(obj);
            }
        }
        // Joins with ", " and no prefix or postfix. A DownloadCardCallback of kind 15, built from
        // the context and prefs, turns each kept item into text.
        return CollectionUtils.joinToString(arrayList, ", ", null, null, new DownloadCardCallback(context, prefs, (byte) 15), 30);
    }

    static {
        EnumEntries enumEntries = PermissionSetting.ENTRIES;
        int collectionSizeOrDefault = CollectionUtils3.collectionSizeOrDefault(enumEntries, 10);
        ArrayList arrayList = new ArrayList(collectionSizeOrDefault);
        EnumEntriesIterator it = new EnumEntriesIterator(enumEntries, (byte) 0);
        while (it.hasNext()) {
            PermissionSetting permissionSetting = (PermissionSetting) it.next();
            Locale ROOT = Locale.ROOT;
            String name = permissionSetting.name();
            // Lowercasing with Locale.ROOT keeps the keys the same whatever the device language
            // is.
            arrayList.add(new PendingLoad(StringBuilderUtils.lowercase(ROOT, name, ROOT), permissionSetting.labelResId, new SettingGetter(permissionSetting, (byte) 0), new SettingSetter(permissionSetting, (byte) 3)));
        }
        // Enum-derived items come first and the fixed ones follow. allowAds, readerMode and zoom
        // are built directly with an OpDispatcher as the fourth argument, and the other eight go
        // through createItem.
        settingItems = CollectionUtils.plus(arrayList, CollectionUtils2.toList(new PendingLoad[]{new PendingLoad("allowAds", R.string.always_allow_ads, new SitePrefsFunction((byte) 5), new OpDispatcher((byte) 6)), createItem("cookiePopups", R.string.reject_cookie_popups, new SitePrefsFunction((byte) 6)), createItem("desktopSite", R.string.always_desktop_site, new SitePrefsFunction((byte) 7)), new PendingLoad("readerMode", R.string.always_reader_mode, new SitePrefsFunction((byte) 8), new OpDispatcher((byte) 7)), new PendingLoad("zoom", R.string.text_zoom, new SitePrefsFunction((byte) 9), new OpDispatcher((byte) 8)), createItem("javascript", R.string.javascript, new SitePrefsFunction((byte) 10)), createItem("images", R.string.images, new SitePrefsFunction((byte) 11)), createItem("pullToRefresh", R.string.pull_to_refresh, new SitePrefsFunction((byte) 12)), createItem("reachTop", R.string.swipe_to_reach_page_top, new SitePrefsFunction((byte) 13)), createItem("minimizedToolbar", R.string.keep_toolbar_minimized, new SitePrefsFunction((byte) 14)), createItem("sound", R.string.site_sound, new SitePrefsFunction((byte) 15))}));
    }
}
