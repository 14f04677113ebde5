/*
 * Immutable record of an id plus four text fields, three of which can be left null.
 */
package com.jp.adblock.obfuscated;

public final class MediaItem {
    public final long id;
    public final String label;
    public final String name;
    public final String tag;
    public final String title;

    // Bits of defaultsMask mark arguments that take their default (null)
    public MediaItem(long id, String name, String label, String title, String tag, int defaultsMask) {
        // Only bits 4, 8 and 16 are tested. For example, mask 12 nulls label and title and keeps
        // tag; id and name are always stored as given.
        label = (defaultsMask & 4) != 0 ? null : label;
        title = (defaultsMask & 8) != 0 ? null : title;
        tag = (defaultsMask & 16) != 0 ? null : tag;
        this.id = id;
        this.name = name;
        this.label = label;
        this.title = title;
        this.tag = tag;
    }
}
