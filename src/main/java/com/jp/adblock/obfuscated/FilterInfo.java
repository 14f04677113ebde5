/*
 * A filter list's identity and header metadata. Two entries are the same list when both id and URL
 * match.
 */
package com.jp.adblock.obfuscated;

/**
 * One filter list: its number, its category, where it is downloaded from and its title, plus the
 * metadata read from the list's header when it was last stored. Ids from 1,000,000,000 on belong
 * to lists the user added.
 */
public final class FilterInfo {
    public final int id;
    public final int category;
    public final String url;
    public String title;
    /**
     * New lists start enabled.
     */
    public boolean enabled = true;
    // Hours from the list's "! Expires:" header, or -1 when it has none
    public int expires = -1;
    public String homepage;
    public String license;
    public String version;
    public long lastUpdated;
    public String lastModified;

    public FilterInfo(int id, int category, String url, String title) {
        this.id = id;
        this.category = category;
        // The custom filters item has no download address
        this.url = url == null ? "" : url;
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        // Title, state and metadata are ignored: the same id with another URL is a different list,
        // while a renamed list stays equal.
        return this == other || other instanceof FilterInfo && id == ((FilterInfo) other).id
                && url.equals(((FilterInfo) other).url);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal lists share a hash.
        return id * 31 + url.hashCode();
    }

    @Override
    public String toString() {
        return "FilterInfo(" + id + ", " + url + ", " + title + ")";
    }
}
