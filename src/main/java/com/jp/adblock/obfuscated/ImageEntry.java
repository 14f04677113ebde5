/*
 * A value type for one found media item, compared across all nine fields. isInline and hasUrl let
 * callers tell data: URIs and empty addresses apart before fetching.
 */
package com.jp.adblock.obfuscated;

/**
 * One media item found on a page: its address and type, the label and file name the page gives
 * it, its size in pixels, whether the page had loaded it, its duration in seconds and, for a
 * video, its poster image.
 */
public final class ImageEntry {
    public final String url;
    public final ImageType type;
    public final String label;
    public final String name;
    public final int width;
    public final int height;
    public final boolean loaded;
    public final int duration;
    public final String poster;

    public ImageEntry(String url, ImageType type, String label, String name, int width, int height,
                      boolean loaded, int duration, String poster) {
        this.url = url;
        this.type = type;
        this.label = label;
        this.name = name;
        this.width = width;
        this.height = height;
        this.loaded = loaded;
        this.duration = duration;
        this.poster = poster;
    }

    /** Whether the item's data is written into its address (a data: URI) rather than fetched. */
    public final boolean isInline() {
        // Case is ignored, so "DATA:image/png" counts too, and a url shorter than five characters
        // simply fails to match.
        return url != null && url.regionMatches(true, 0, "data:", 0, 5);
    }

    /** Whether the item has an address to fetch it from. */
    public final boolean hasUrl() {
        // An empty string counts as no address; a data: URI still counts as one here.
        return url != null && url.length() != 0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ImageEntry)) {
            return false;
        }
        ImageEntry entry = (ImageEntry) other;
        return ObjectUtils.areEqual(url, entry.url) && type == entry.type && ObjectUtils.areEqual(label, entry.label)
                && ObjectUtils.areEqual(name, entry.name) && width == entry.width && height == entry.height
                && loaded == entry.loaded && duration == entry.duration && ObjectUtils.areEqual(poster, entry.poster);
    }

    @Override
    public int hashCode() {
        // Objects.hash covers the same nine fields as equals, so equal entries always share a
        // hash.
        return java.util.Objects.hash(url, type, label, name, width, height, loaded, duration, poster);
    }

    @Override
    public String toString() {
        // Only url, type and name are printed, so entries that differ in size or label can print
        // alike.
        return "ImageEntry(url=" + url + ", type=" + type + ", name=" + name + ")";
    }
}
