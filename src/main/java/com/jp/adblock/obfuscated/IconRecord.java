/*
 * An immutable row value; updatedAt lets callers tell how old the stored icon is.
 */
package com.jp.adblock.obfuscated;

/**
 * A page's row in the favicon database: the icon file it uses and when that was last updated
 * (epoch milliseconds).
 */
public final class IconRecord {
    public final long updatedAt;
    public final String icon;

    public IconRecord(long updatedAt, String icon) {
        this.updatedAt = updatedAt;
        this.icon = icon;
    }
}
