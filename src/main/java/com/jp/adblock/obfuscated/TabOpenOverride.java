/*
 * Maps a menu item to a copy with a replaced click action, for the six tab-opening keys. Every
 * other item passes through as the same instance.
 */
package com.jp.adblock.obfuscated;

import java.util.function.UnaryOperator;

public final class TabOpenOverride implements UnaryOperator {
    public final boolean enabled;
    public final MultiActionListener settings;

    public TabOpenOverride(boolean z, MultiActionListener multiActionListener) {
        this.enabled = z;
        this.settings = multiActionListener;
    }

    @Override
    public final Object apply(Object obj) {
        MenuItem2 menuItem = (MenuItem2) obj;
        boolean z = false;
        menuItem.getClass();
        String string = menuItem.key;
        // A null key throws NullPointerException here. The private-tab item always gets true and
        // the other five take the enabled flag, so with enabled false, open_in_new_tab gets false.
        switch (string) {
            case "open_in_private_tab":
                z = true;
                break;
            case "open_in_background":
                z = this.enabled;
                break;
            case "open_in_split_view":
                z = this.enabled;
                break;
            case "open_in_floating_tab":
                z = this.enabled;
                break;
            case "open_in_new_tab":
                z = this.enabled;
                break;
            case "quick_view":
                z = this.enabled;
                break;
            default:
                return menuItem;
        }
        // The copy keeps every other field, and the new callback receives the original item, the
        // settings listener and the chosen flag.
        return new MenuItem2(
            menuItem.key,
            menuItem.iconRes,
            menuItem.title,
            new PreviewSaveCallback((byte) 5, menuItem, this.settings, z),
            menuItem.longClickSupplier,
            menuItem.checked,
            menuItem.enabled,
            menuItem.checkable
        );
    }
}
