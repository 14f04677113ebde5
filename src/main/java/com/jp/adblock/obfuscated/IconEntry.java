/*
 * A value type for a candidate icon. Equality and hashing cover both url and size, so the same
 * address at two sizes counts as two entries.
 */
package com.jp.adblock.obfuscated;

import java.util.Objects;

/**
 * An icon a page's head links to: its address and its size in pixels, from the link's sizes
 * attribute or the usual size of its kind (180 for an apple-touch-icon, 32 otherwise).
 */
public final class IconEntry {
    public final String url;
    public final int size;

    public IconEntry(String url, int size) {
        this.url = url;
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconEntry)) {
            return false;
        }
        IconEntry other = (IconEntry) obj;
        return Objects.equals(this.url, other.url) && this.size == other.size;
    }

    @Override
    public final int hashCode() {
        // 31 times the url hash plus the size, consistent with equals; a null url hashes as 0.
        return Objects.hashCode(this.url) * 31 + this.size;
    }

    @Override
    public final String toString() {
        return "IconEntry(url=" + this.url + ", size=" + this.size + ")";
    }
}
