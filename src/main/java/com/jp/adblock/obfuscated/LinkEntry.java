/*
 * A plain value pair compared by both fields, so two entries with the same url and title count as
 * one in sets and maps.
 */
package com.jp.adblock.obfuscated;

import java.util.Objects;

/**
 * A link offered in a list, by address and title: a link copied to the clipboard shown among the
 * suggestions, or a row of a page's link list. Either may be missing.
 */
public final class LinkEntry {
    public final String url;
    public final String title;

    public LinkEntry(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkEntry)) {
            return false;
        }
        LinkEntry other = (LinkEntry) obj;
        // Objects.equals lets null fields compare: two entries with null url and the same title
        // are equal.
        return Objects.equals(this.url, other.url) && Objects.equals(this.title, other.title);
    }

    @Override
    public final int hashCode() {
        // A null field adds 0 to its part, so an entry with both fields null hashes to 0.
        return Objects.hashCode(this.url) * 31 + Objects.hashCode(this.title);
    }

    @Override
    public final String toString() {
        return "LinkEntry(url=" + this.url + ", title=" + this.title + ")";
    }
}
