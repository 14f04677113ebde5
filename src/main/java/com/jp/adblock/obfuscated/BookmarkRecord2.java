package com.jp.adblock.obfuscated;

import java.util.Date;

/**
 * Bookmark shape with JSON field names; the constructor leaves every field null or 0, so any real
 * values come only through the JsonField mapping.
 */
final class BookmarkRecord2 {
    @JsonField("title")
    private final String title = null;
    @JsonField("url")
    private final String url = null;
    @JsonField("position")
    private final int position;
    @JsonField("created")
    private final Date created;
    @JsonField("icon")
    private final String icon;

    public BookmarkRecord2() {
        position = 0;
        created = null;
        icon = null;
    }

    public final Date getCreated() {
        return this.created;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final int getPosition() {
        return this.position;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }
}
