/*
 * An immutable value describing one suggestion request. equals and hashCode cover all six fields,
 * so a caller can compare a new request with the last one and skip the refresh when they match.
 */
package com.jp.adblock.obfuscated;

import java.util.List;
import java.util.Objects;

/**
 * One suggestion request built from the address field: the text to match, the text as typed, the
 * open tabs to offer, the copied link (null when none), the download rows and whether the source
 * chips, and so the per-source counts, are shown. Two equal requests give the same suggestions,
 * so a refresh with an equal request is skipped.
 */
public final class ResourceRequest2 {
    /** The text matched against the sources; empty while the field shows the page address. */
    public final String query;
    /** The field's text as typed. */
    public final String options;
    /**
     * Lists are compared by content through List.equals, so a fresh list holding the same items
     * still counts as equal.
     */
    public final List tabs;
    public final ClipboardSuggestion source;
    public final List downloads;
    public final boolean fetchRemote;

    public ResourceRequest2(String query, String options, List tabs, ClipboardSuggestion source, List downloads, boolean fetchRemote) {
        this.query = query;
        this.options = options;
        this.tabs = tabs;
        this.source = source;
        this.downloads = downloads;
        this.fetchRemote = fetchRemote;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourceRequest2)) {
            return false;
        }
        ResourceRequest2 other = (ResourceRequest2) o;
        // Only source may be null, so only source goes through Objects.equals. query, options,
        // tabs and downloads are dereferenced directly, and a null in any of them throws
        // NullPointerException.
        return query.equals(other.query) && options.equals(other.options) && tabs.equals(other.tabs)
                && Objects.equals(source, other.source) && downloads.equals(other.downloads)
                && fetchRemote == other.fetchRemote;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes fetchRemote and hashes the lists by content, so equal requests give
        // equal hashes, as the equals contract needs.
        return Objects.hash(query, options, tabs, source, downloads, fetchRemote);
    }

    @Override
    public String toString() {
        return "ResourceRequest2(query=" + query + ", options=" + options + ", tabs=" + tabs + ", source=" + source
                + ", downloads=" + downloads + ", fetchRemote=" + fetchRemote + ")";
    }
}
