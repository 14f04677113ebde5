/*
 * Builds, once when the class is first initialized, an ordered lookup table of the settings
 * screen's searchable rows. Each row is a SettingItem made from a view id, a string resource for
 * its label, a lowercase space-separated string of search words, and an optional fourth argument.
 * The static initializer writes the rows into a local array, exposes it as an Iterable, sizes a
 * LinkedHashMap from it, and stores every item under its own key field. The array does not outlive
 * the initializer, so the public map is the only retained form of the rows.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Declared abstract and holding only static state, so it cannot be instantiated directly; the
 * first access to settingsByKey runs the static block below.
 */
public abstract class SettingsIndex {
    /**
     * Raw map from each SettingItem's key to the item itself, iterated in the same order as the
     * array below, so section header rows such as settings_section_home come before the rows
     * written after them. It is assigned once, at the end of the static block, after every put has
     * finished.
     */
    public static final LinkedHashMap settingsByKey;

    static {
        // Array order becomes the map's iteration order, so moving a row here moves it wherever
        // settingsByKey is iterated. Each row passes a view id, a label string id, search
        // keywords, and a fourth argument that is null except for text_scale, which takes a
        // ValueFormatter. The site_settings_row keywords end in a space and are concatenated with
        // text built from every PermissionSetting entry, each mapped by a ValueTransformer and
        // joined with single spaces; the trailing space keeps the last fixed word apart from the
        // first appended one.
        SettingItem[] settingItems = {
                new SettingItem(R.id.settings_section_home, R.string.home_page, "start new tab homepage", null),
                new SettingItem(R.id.default_home_page, R.string.label_default, "home page", null),
                new SettingItem(R.id.show_home_logo, R.string.show_home_logo, "brand icon pro badge", null),
                new SettingItem(R.id.show_frequently_visited_links_in_home, R.string.show_frequently_visited_links, "most visited top sites", null),
                new SettingItem(R.id.show_speed_dial_in_home, R.string.show_speed_dial, "shortcuts tiles favorites", null),
                new SettingItem(R.id.show_feeds_in_home, R.string.show_feeds, "news rss articles", null),
                new SettingItem(R.id.show_bookmarks_in_home, R.string.show_bookmarks, "favorites", null),
                new SettingItem(R.id.enable_custom_url, R.string.custom_url, "home page address link", null),
                new SettingItem(R.id.settings_section_startup, R.string.on_startup, "launch open start app", null),
                new SettingItem(R.id.startup_new_tab, R.string.startup_open_new_tab, "launch open start home page", null),
                new SettingItem(R.id.startup_open_keyboard, R.string.startup_open_keyboard, "launch start type search address bar url focus", null),
                new SettingItem(R.id.settings_section_search, R.string.search_section_title, "engine google duckduckgo bing default", null),
                new SettingItem(R.id.private_search_engine, R.string.private_search_engine_setting, "incognito tabs same as normal", null),
                new SettingItem(R.id.suggestionsProvider, R.string.suggestions_provider, "autocomplete", null),
                new SettingItem(R.id.private_suggestions_provider, R.string.private_suggestions_provider_setting, "autocomplete incognito tabs same as normal", null),
                new SettingItem(R.id.suggestion_settings, R.string.suggestion_settings, "autocomplete chips groups order reorder hide show bookmarks history downloads tabs web see all address bar", null),
                new SettingItem(R.id.settings_section_appearance, R.string.settings_appearance, "look style colors", null),
                new SettingItem(R.id.theme_title, R.string.theme, "colors colours", null),
                new SettingItem(R.id.theme_customize, R.string.backdrop_customize, "theme home page background wallpaper color colour gradient image picture photo menus bars dark", null),
                new SettingItem(R.id.status_bar_color, R.string.status_bar_color, "site colour color theme top bar auto", null),
                new SettingItem(R.id.private_mode_color, R.string.private_mode_color, "incognito private tabs colour theme toolbar purple", null),
                new SettingItem(R.id.private_mode_label, R.string.private_mode_label_setting, "incognito private tabs address bar url chip badge mask", null),
                new SettingItem(R.id.choose_main_menu_style, R.string.choose_menu_style, "layout grid list", null),
                new SettingItem(R.id.main_menu_search_mode, R.string.menu_search, "find filter type keyboard menu items", null),
                new SettingItem(R.id.customize_menus, R.string.menu_customize, "edit menu reorder hide show items sections long press link", null),
                new SettingItem(R.id.show_pro_badge, R.string.show_pro_badge, "premium full version mark label", null),
                new SettingItem(R.id.settings_section_dark_mode, R.string.dark_mode, "night black automatic", null),

                new SettingItem(R.id.ambient_dark_light_on_start, R.string.ambient_dark_light_on_start, "dark mode night automatic light sensor", null),
                new SettingItem(R.id.follow_system_dark_mode, R.string.follow_system_dark_mode, "night automatic device theme", null),
                new SettingItem(R.id.schedule_dark_mode, R.string.schedule_dark_mode, "night automatic time sunset", null),
                new SettingItem(R.id.full_contrast_dark_in_mode_amoled, R.string.full_contrast_in_dark_mode_amoled, "oled black", null),
                new SettingItem(R.id.settings_section_toolbar, R.string.toolbar, "bottom bar", null),
                new SettingItem(R.id.showBottomBarNavigationArrows, R.string.show_navigation_arrows, "back forward buttons", null),
                new SettingItem(R.id.classic_bottom_bar, R.string.full_width_toolbar, "bottom bar", null),
                new SettingItem(R.id.auto_hide_toolbar, R.string.auto_hide_toolbar, "scroll fullscreen", null),
                new SettingItem(R.id.minimal_mode, R.string.stay_minimal, "small toolbar", null),
                new SettingItem(R.id.tab_bar_mode, R.string.tab_bar, "tabs strip switch desktop landscape horizontal", null),
                new SettingItem(R.id.settings_section_gestures, R.string.gestures, "swipe", null),
                new SettingItem(R.id.toolbar_gestures, R.string.toolbar_gestures, "swipe double tap long press buttons", null),
                new SettingItem(R.id.swipe_to_reach_page_top, R.string.swipe_to_reach_page_top, "scroll pull", null),
                new SettingItem(R.id.video_gestures, R.string.video_gestures, "brightness volume speed fullscreen", null),
                new SettingItem(R.id.settings_section_page_display, R.string.settings_page_display, "web pages", null),
                new SettingItem(R.id.text_scale, R.string.text_scale_value, "text size font zoom bigger smaller", new ValueFormatter((byte) 11)),
                new SettingItem(R.id.force_zoom, R.string.force_zoom, "pinch", null),
                new SettingItem(R.id.always_desktop_mode, R.string.always_request_desktop_site, "desktop mode pc computer", null),
                new SettingItem(R.id.settings_section_open_links, R.string.open_links, "urls", null),
                new SettingItem(R.id.on_the_fly_mode, R.string.on_the_fly_mode, "on the fly overview quick preview", null),
                new SettingItem(R.id.see_through_preview, R.string.see_through_preview, "transparent see through translucent float floating overlay behind", null),
                new SettingItem(R.id.use_external_app_if_possible, R.string.use_external_app_if_possible, "apps intents", null),
                new SettingItem(R.id.confirm_before_open_external_app, R.string.ask_before_launch_external_app, "apps intents", null),
                new SettingItem(R.id.settings_section_ad_blocking, R.string.settings_ad_blocking, "adblock adblocker ads", null),
                new SettingItem(R.id.adblock, R.string.ad_block, "adblock adblocker ads advertisements trackers tracking filters", null),
                new SettingItem(R.id.btn_ad_filters_update, R.string.ad_filters_title, "adblock ads update refresh download filter lists last updated", null),
                new SettingItem(R.id.custom_filter_lists, R.string.custom_filter_lists, "adblock ads subscriptions urls", null),
                new SettingItem(R.id.custom_filters, R.string.custom_filters, "adblock ads rules hide elements", null),
                new SettingItem(R.id.popup_block, R.string.block_popups, "pop ups windows", null),
                new SettingItem(R.id.settings_section_privacy, R.string.settings_privacy_security, "privacy security", null),
                new SettingItem(R.id.secureScreen, R.string.do_not_allow_screenshot, "screenshots screen recording secure recents", null),
                new SettingItem(R.id.disable_javascript, R.string.disable_javascript, "js scripts", null),
                new SettingItem(R.id.cookies_tracking_title, R.string.cookies_and_tracking, "privacy trackers", null),
                new SettingItem(R.id.block_third_party_cookies, R.string.block_third_party_cookies, "tracking", null),
                new SettingItem(R.id.reject_cookie_popups, R.string.reject_cookie_popups, "cookies banners consent gdpr notices decline refuse deny tracking popups", null),
                new SettingItem(R.id.global_privacy_control, R.string.global_privacy_control, "gpc global privacy control do not track dnt sell share opt out ccpa", null),
                new SettingItem(R.id.custom_proxy_row, R.string.custom_proxy, "proxy server http socks socks5 vpn ip address hide location network connection route tunnel", null),
                new SettingItem(R.id.site_settings_row, R.string.site_settings, "site settings websites per site permissions exceptions all sites desktop zoom javascript images reset delete sound mute muted audio cookies banners consent pop-ups answer yourself ".concat(CollectionUtils2.joinToString(PermissionSetting.entries, " ", null, null, new ValueTransformer((byte) 29), 30)), null),
                new SettingItem(R.id.restore_tabs_pin, R.string.restore_tabs_pin, "lock password passcode", null),
                new SettingItem(R.id.restore_tabs_biometric, R.string.app_lock_biometric, "fingerprint face biometric unlock restore tabs pin", null),
                new SettingItem(R.id.app_lock, R.string.app_lock, "lock pin passcode password secure privacy fingerprint face biometric", null),
                new SettingItem(R.id.app_lock_method, R.string.app_lock_unlock_with, "app lock screen lock phone device pin pattern password fingerprint face", null),
                new SettingItem(R.id.app_lock_biometric, R.string.app_lock_biometric, "fingerprint face biometric app lock", null),
                new SettingItem(R.id.app_lock_after, R.string.app_lock_after, "app lock timeout minutes immediately background away", null),
                new SettingItem(R.id.app_lock_change_pin, R.string.change_pin, "app lock passcode password", null),
                new SettingItem(R.id.privateModeSecurity, R.string.private_mode_password, "incognito lock pin passcode fingerprint", null),
                new SettingItem(R.id.settings_section_clear_data, R.string.settings_clear_data, "delete erase", null),
                new SettingItem(R.id.clearBrowsingData, R.string.clear_browsing_data, "delete history cache cookies erase", null),
                new SettingItem(R.id.auto_clear_data_layout, R.string.auto_clear_data_after_inactivity, "inactivity timeout background minutes", null),
                new SettingItem(R.id.on_exit_title, R.string.on_exit, "exit quit close", null),
                new SettingItem(R.id.on_exit_tabs, R.string.on_exit_tabs, "exit quit close all unused old inactive tabs", null),
                new SettingItem(R.id.unused_days, R.string.days_unused, "unused old inactive tabs", null),
                new SettingItem(R.id.close_duplicate_tabs, R.string.close_duplicate_tabs, "exit quit launch restore remove same repeated double copies tabs", null),
                new SettingItem(R.id.exit_option_clear_cache, R.string.clear_cache, "exit quit delete", null),
                new SettingItem(R.id.exit_option_clear_history, R.string.clear_history, "exit quit delete", null),
                new SettingItem(R.id.exit_option_clear_cookies, R.string.clear_cookies, "exit quit delete", null),
                new SettingItem(R.id.on_exit_downloads, R.string.downloads, "exit quit delete clear completed all downloads list", null),
                new SettingItem(R.id.settings_section_downloads, R.string.channel_downloads_name, "files", null),
                new SettingItem(R.id.download_manager, R.string.downloadManager, "downloader external app", null),
                new SettingItem(R.id.cb_open_files_in_app, R.string.open_files_in_app, "viewer pdf images text", null),
                new SettingItem(R.id.cb_use_custom_download_folder, R.string.custom_download_folder, "location directory path save storage", null),
                new SettingItem(R.id.backup_data_section, R.string.backup_data, "export import", null),
                new SettingItem(R.id.btn_restore_data, R.string.restore, "import", null),
                new SettingItem(R.id.btn_backup_data, R.string.backup, "export save", null),
                new SettingItem(R.id.cb_auto_backup, R.string.auto_backup, "automatic schedule", null),
                new SettingItem(R.id.btn_edit_backup_options, R.string.edit_backup_options, "auto backup", null),
                new SettingItem(R.id.btn_backup_now, R.string.backup_now, "export save", null),
                new SettingItem(R.id.cb_show_backup_status_in_menu, R.string.show_backup_status_in_menu, "", null),
                new SettingItem(R.id.cb_encrypt_backups, R.string.encrypt_backups, "password encryption", null),
                new SettingItem(R.id.language_layout, R.string.language, "translation", null),
                new SettingItem(R.id.use_english_language, R.string.use_english_language, "language", null),
                new SettingItem(R.id.translate_skip_languages, R.string.translate_skip_languages, "translation offer suggestion languages read know never", null),
                new SettingItem(R.id.set_as_default_browser, R.string.set_as_default_browser, "default app", null),
                new SettingItem(R.id.coffee, R.string.buy_me_a_coffee, "donate tip support", null),
                new SettingItem(R.id.manage_subscription, R.string.manage_subscription, "cancel premium billing", null),
                new SettingItem(R.id.reset_all_settings, R.string.reset_all_settings, "defaults factory restore clear preferences options", null),
                new SettingItem(R.id.quick_guide, R.string.quick_guide, "help tutorial gestures", null),
                new SettingItem(R.id.tips_and_tricks, R.string.tips_and_tricks, "help", null),
                new SettingItem(R.id.about, R.string.settings_about, "version licenses terms privacy policy contact", null)
        };
        // Kotlin's asIterable wraps the array as an Iterable, so the loop below visits the rows in
        // array order.
        Iterable iterable = kotlin.collections.ArraysKt.asIterable(settingItems);
        // sizeOrDefault supplies an expected element count, with 10 passed as the fallback, and
        // mapCapacity turns that count into the initial capacity handed to the LinkedHashMap.
        int capacity = MapFactory.mapCapacity(CollectionSizes.sizeOrDefault(iterable, 10));
        // Enforces a floor of 16, the default capacity of a LinkedHashMap: a computed value of 13,
        // for example, becomes 16, while 16 or more is used unchanged.
        if (capacity < 16) {
            capacity = 16;
        }
        // LinkedHashMap keeps insertion order, unlike HashMap, which is what preserves the array's
        // row order. The capacity is only an initial sizing hint, so an estimate that turns out
        // too small still works; the map grows as entries are added.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        // An explicit iterator walks every row exactly once; with an empty array the loop would
        // not run and the map would stay empty.
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Elements come back as Object because the Iterable is raw, hence the cast on the next
            // line; the array's element type makes every element a SettingItem.
            Object next = it.next();
            // Each item is stored under its own key field with the item as the value. If two items
            // produced equal keys, the later put would replace the earlier value while the entry
            // keeps the position of its first insertion, leaving the map smaller than the array.
            // Labels, by contrast, may repeat: R.string.app_lock_biometric labels both the
            // restore_tabs_biometric and the app_lock_biometric rows.
            linkedHashMap.put(((SettingItem) next).key, next);
        }
        // The field is published only after the loop finishes; because the JVM runs a class's
        // static initializer once and other threads wait for it to complete before using the
        // class, every reader sees the fully populated map.
        settingsByKey = linkedHashMap;
    }
}
