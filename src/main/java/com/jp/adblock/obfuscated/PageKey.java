/*
 * A value type used as a lookup key: equals and hashCode cover all three fields, so keys built
 * from the same URL match.
 */
package com.jp.adblock.obfuscated;

/**
 * How the favicon store keys a page: a shortened SHA-256 of its URL without the query, the same of
 * its origin, and whether it is the site's root page. See FaviconCache.toPageKey.
 */
public final class PageKey {
    public final String pageHash;
    public final String originHash;
    public final boolean root;

    public PageKey(String pageHash, String originHash, boolean root) {
        this.pageHash = pageHash;
        this.originHash = originHash;
        this.root = root;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageKey)) {
            return false;
        }
        PageKey key = (PageKey) other;
        // Both hashes must be non-null, because equals and hashCode call methods on them.
        return pageHash.equals(key.pageHash) && originHash.equals(key.originHash) && root == key.root;
    }

    @Override
    public int hashCode() {
        // Computed as (pageHash hash * 31 + originHash hash) * 31, plus 1 for a root page.
        return (pageHash.hashCode() * 31 + originHash.hashCode()) * 31 + (root ? 1 : 0);
    }
}
