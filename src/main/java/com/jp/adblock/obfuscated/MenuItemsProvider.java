/*
 * Builds a menu as an ordered list of MenuItem3 entries, each with a string key, a drawable and
 * string resource, and flags read from the passed MenuState or from MyPrefMgr preferences. After
 * building, each item is marked as a toggle exactly when its key is in TOGGLE_ITEM_KEYS. The list
 * is rebuilt on each call, so its flags reflect the state and preferences at that moment.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class MenuItemsProvider {

    // Keys of the menu items that act as on/off switches.
    public static final Set TOGGLE_ITEM_KEYS;

    static {
        SetsKt.setOf(new String[]{
                "add_to_bookmark",
                "add_to_speed_dial",
                "bookmarks",
                "history",
                "library",
                "new_private_tab"
        });

        TOGGLE_ITEM_KEYS = SetsKt.setOf(new String[]{
                "auto_rotate",
                "dark_mode",
                "reader_mode",
                "fullscreen",
                "desktop_site",
                "no_images",
                "allow_ads",
                "split_view"
        });
    }

    /**
     * The order here is the order of the returned list: 32 entries, from refresh_stop to exit.
     * Page-bound items such as add_to_bookmark, translate, page_info and floating_tab get a false
     * fifth argument on internal pages.
     */
    public static final List buildMenuItems(MenuState state) {
        // no_images passes the negation of isAllowImages, so its flag is true when images are not
        // allowed. allow_ads compares a nullable Boolean with areEqual, so null gives false
        // instead of throwing, and its fifth argument is true only when allowAds is non-null.
        // page_media needs both a non-internal page and hasPageMedia. add_to_bookmark and
        // add_to_speed_dial carry a state flag but are not in the toggle set.
        List list = CollectionsKt.listOf(new MenuItem3[]{

                new MenuItem3("refresh_stop", R.drawable.ic_refresh_black_24dp, R.string.refresh, false, false, 24),

                new MenuItem3("add_to_bookmark", R.drawable.bookmark_toggle, R.string.add_to_bookmarks, state.isBookmarked, !state.isInternalPage),

                new MenuItem3("add_to_speed_dial", R.drawable.ic_dialpad_24dp, R.string.add_to_speed_dial, state.isInSpeedDial, !state.isInternalPage),

                new MenuItem3("auto_rotate", R.drawable.ic_screen_rotation, R.string.auto_rotate, MyPrefMgr.isAutoRotate(), false, 16),

                new MenuItem3("forward", R.drawable.ic_arrow_forward_black_24dp, R.string.forward, false, false, 24),

                new MenuItem3("save_as", R.drawable.ic_save_black_24dp, R.string.save_as, false, false, 24),

                new MenuItem3("page_media", R.drawable.ic_page_media, R.string.page_media, false, !state.isInternalPage && state.hasPageMedia, 8),

                new MenuItem3("add_to_launcher", R.drawable.ic_add_to_launcher, R.string.add_to_launcher, false, false, 24),

                new MenuItem3("share", R.drawable.ic_link_share, R.string.share_or_open_with, false, false, 24),

                new MenuItem3("reader_mode", R.drawable.ic_reader_mode, R.string.reader_mode, state.isReaderMode, false, 16),

                new MenuItem3("dark_mode", R.drawable.ic_dark_mode, R.string.dark_mode, MyPrefMgr.isInDarkMode(), false, 16),

                new MenuItem3("fullscreen", R.drawable.ic_full_screen, R.string.full_screen, MyPrefMgr.isInFullScreenMode(), false, 16),

                new MenuItem3("desktop_site", R.drawable.ic_desktop_24dp, R.string.desktop_site, state.isDesktopSite, false, 16),

                new MenuItem3("no_images", R.drawable.no_image, R.string.no_images_mode, !MyPrefMgr.isAllowImages(), false, 16),

                new MenuItem3("zoom", R.drawable.ic_zoom_in_black_24dp, R.string.zoom, false, false, 24),

                new MenuItem3("allow_ads", R.drawable.ic_shield_check_outline, R.string.always_allow_ads, Intrinsics.areEqual(state.allowAds, Boolean.TRUE), state.allowAds != null),

                new MenuItem3("find_on_page", R.drawable.ic_find_in_page_black_24dp, R.string.find_on_page, false, false, 24),

                new MenuItem3("bookmarks", R.drawable.bookmarks, R.string.bookmarks, false, false, 24),

                new MenuItem3("history", R.drawable.ic_history_black_24dp, R.string.history, false, false, 24),

                new MenuItem3("downloads", R.drawable.ic_download_list, R.string.downloads, false, false, 24),

                new MenuItem3("library", R.drawable.ic_bhrd, R.string.bookmarks_history_downloads, false, false, 24),

                new MenuItem3("back", R.drawable.ic_arrow_back_black_24dp, R.string.back, false, false, 24),

                new MenuItem3("translate", R.drawable.ic_translate_black_24dp, R.string.translate, false, !state.isInternalPage, 8),

                new MenuItem3("page_info", R.drawable.ic_info_outline_black_24dp, R.string.page_info, false, !state.isInternalPage, 8),

                new MenuItem3("new_tab", R.drawable.ic_add_new_tab_rounded, R.string.new_tab, false, false, 24),

                new MenuItem3("new_private_tab", R.drawable.ic_add_private_tab, R.string.new_private_tab, false, false, 24),

                new MenuItem3("split_view", R.drawable.ic_split_view, R.string.split_view, state.isSplitView, false, 16),

                new MenuItem3("floating_tab", R.drawable.ic_floating_tab, R.string.floating_tab, false, !state.isInternalPage, 8),

                new MenuItem3("background", R.drawable.ic_themes, R.string.backdrop_title, false, false, 24),

                new MenuItem3("settings", R.drawable.ic_settings, R.string.settings, false, false, 24),

                new MenuItem3("edit_menu", R.drawable.ic_edit_pencil, R.string.edit_menu, false, false, 24),

                new MenuItem3("exit", R.drawable.ic_exit, R.string.exit, false, false, 24)

        });
        // The list is not resized here; only each item's isToggle field is written, false as well
        // as true, so every item ends with a definite value. All eight toggle keys appear in the
        // list, so exactly eight items become toggles.
        for (MenuItem3 item : (List<MenuItem3>) list) {

            item.isToggle = TOGGLE_ITEM_KEYS.contains(item.key);
        }
        return list;
    }
}
