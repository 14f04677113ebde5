package com.jp.adblock.obfuscated;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * File and menu helpers shared by several screens. The menu helpers build the entries of the
 * long-press link menu: each key's icon and title come from the link menu's item list
 * (MenuConfigFactory), unless the caller gives its own.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * A link menu entry for key. A null title or a zero iconRes takes the key's own title or
     * icon from the link menu's item list.
     */
    public static MenuItem2 menuItem(Context context, String key, Runnable action, Function0 longClick,
            String title, int iconRes) {
        MenuItemInfo info = MenuConfigFactory.createMenuConfig(MainMenuStyle.LINK).items.get(key);
        if (title == null) {
            title = info != null ? context.getString(info.titleRes) : key;
        }
        if (iconRes == 0 && info != null) {
            iconRes = info.iconRes;
        }
        return new MenuItem2(key, iconRes, title, action, longClick, false, true, false);
    }

    /**
     * menuItem with defaults: each set bit of mask drops the matching argument (8 the long-press
     * action, 16 the title, 32 the icon), so the key's own title and icon are used.
     */
    public static MenuItem2 simpleMenuItem(Context context, String key, Runnable action, Function0 longClick,
            int mask) {
        return menuItem(context, key, action, (mask & 8) != 0 ? null : longClick, null, 0);
    }
}
