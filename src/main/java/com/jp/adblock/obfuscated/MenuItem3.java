/*
 * Carries one main menu entry by key and resource ids. All flags are fixed at construction except
 * isToggle, which starts false and is set later. The second constructor lets bits of defaults
 * override the flags passed in.
 */
package com.jp.adblock.obfuscated;

/**
 * One entry of the main menu as MenuItemsProvider builds it: key, icon and title, whether it is
 * ticked (for a switch item) and whether it can be used now. isToggle marks switch items and is
 * set from MenuItemsProvider.TOGGLE_ITEM_KEYS after the item is built.
 */
public final class MenuItem3 {
    public final String key;
    public final int iconRes;
    public final int titleRes;
    public final boolean checked;
    public final boolean enabled;
    public boolean isToggle;

    public MenuItem3(String key, int iconRes, int titleRes, boolean checked, boolean enabled) {
        key.getClass();
        this.key = key;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.checked = checked;
        this.enabled = enabled;
    }

    /**
     * Bit 8 of defaults leaves the item unticked and bit 16 leaves it enabled, whatever was
     * passed for them.
     */
    public MenuItem3(String key, int iconRes, int titleRes, boolean checked, boolean enabled, int defaults) {
        // Defaults 24 (8 | 16) with checked true and enabled false give an unticked, enabled item,
        // and defaults 0 keeps both as passed.
        this(key, iconRes, titleRes, (defaults & 8) != 0 ? false : checked, (defaults & 16) != 0 ? true : enabled);
    }

    @Override
    public String toString() {
        return "MenuItem3(key=" + this.key + ", checked=" + this.checked + ", enabled=" + this.enabled + ", isToggle=" + this.isToggle + ")";
    }
}
