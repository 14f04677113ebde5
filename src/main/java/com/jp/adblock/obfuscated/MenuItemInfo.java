/*
 * Immutable value describing one menu item by icon resource, key and title resource. Equality and
 * hashing cover all three fields, so two infos with the same key but a different icon or title are
 * not equal.
 */
package com.jp.adblock.obfuscated;

/**
 * One item an editable menu can show: its icon, key and title.
 */
public final class MenuItemInfo {
    public final int iconRes;
    public final String key;
    public final int titleRes;

    public MenuItemInfo(int iconRes, String key, int titleRes) {
        // A null key fails here with a NullPointerException, because equals and hashCode use key
        // without a null check.
        key.getClass();
        this.iconRes = iconRes;
        this.key = key;
        this.titleRes = titleRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuItemInfo)) {
            return false;
        }
        MenuItemInfo info = (MenuItemInfo) other;
        return this.iconRes == info.iconRes && this.titleRes == info.titleRes && this.key.equals(info.key);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields equals compares, as (iconRes * 31 + key hash) * 31 +
        // titleRes.
        return (this.iconRes * 31 + this.key.hashCode()) * 31 + this.titleRes;
    }

    @Override
    public String toString() {
        return "MenuItemInfo(iconRes=" + this.iconRes + ", key=" + this.key + ", titleRes=" + this.titleRes + ")";
    }
}
