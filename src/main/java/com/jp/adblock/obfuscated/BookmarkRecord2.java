package com.jp.adblock.obfuscated;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Bookmark shape with JSON field names; the constructor leaves every field null or 0, so any real
 * values come only through the SerializedName mapping.
 */
final class BookmarkRecord2 {
    @SerializedName("title")
    private final String title = null;
    @SerializedName("url")
    private final String url = null;
    @SerializedName("position")
    private final int position;
    @SerializedName("created")
    private final Date created;
    @SerializedName("icon")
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
