/*
 * An immutable entry of the save-as menu.
 */
package com.jp.adblock.obfuscated;

/**
 * One way of saving the page that the "save_as" menu item expands into: its icon, item id and
 * title.
 */
public final class SaveAsOption {
    public final int icon;
    public final String id;
    public final int titleRes;

    public SaveAsOption(int icon, String id, int titleRes) {
        // Fails fast with NullPointerException when id is null, before any field is set.
        id.getClass();
        this.icon = icon;
        this.id = id;
        this.titleRes = titleRes;
    }
}
