/*
 * Immutable description of a shown menu item. click runs the action only when the item is enabled
 * and has one, so a disabled or action-less item ignores taps. longClickSupplier and the flags are
 * only stored here for the code that shows the item.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function0;

/**
 * A menu item ready to show: key, icon and title, the action a tap runs, an optional long-press
 * action, and whether it is ticked, usable and shown with a check box.
 */
public final class MenuItem2 {
    public final String key;
    public final int iconRes;
    public final String title;
    public final Runnable action;
    public final Function0 longClickSupplier;
    public final boolean checked;
    public final boolean enabled;
    public final boolean checkable;

    public MenuItem2(String key, int iconRes, String title, Runnable action, Function0 longClickSupplier,
                     boolean checked, boolean enabled, boolean checkable) {
        // getClass throws NullPointerException for a null key or title, so both are required,
        // while action and longClickSupplier may be null.
        key.getClass();
        title.getClass();
        this.key = key;
        this.iconRes = iconRes;
        this.title = title;
        this.action = action;
        this.longClickSupplier = longClickSupplier;
        this.checked = checked;
        this.enabled = enabled;
        this.checkable = checkable;
    }

    /** Runs the tap action of an enabled item. */
    public void click() {
        if (this.enabled && this.action != null) {
            this.action.run();
        }
    }

    @Override
    public String toString() {
        return "MenuItem2(key=" + this.key + ", title=" + this.title + ", checked=" + this.checked + ", enabled=" + this.enabled + ")";
    }
}
