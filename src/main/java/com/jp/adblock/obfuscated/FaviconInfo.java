/*
 * Value model for loading a favicon. Equality and hash cover generation, changeCount and url
 * together, so raising either counter makes a model that no longer matches one cached earlier.
 */
package com.jp.adblock.obfuscated;

import java.util.Objects;

/**
 * What an image view loads to show a page's favicon: the page address, with the store's
 * generation and the host's icon change count. A stored or changed icon gives a new model, so
 * images cached for the old one are not reused.
 */
public final class FaviconInfo {
    public final long generation;
    public final long changeCount;
    public final String url;

    public FaviconInfo(long generation, long changeCount, String url) {
        this.generation = generation;
        this.changeCount = changeCount;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FaviconInfo)) {
            return false;
        }
        FaviconInfo info = (FaviconInfo) other;
        // Example: the same url with changeCount 3 and then 4 gives unequal models. url is
        // compared with Objects.equals, so two null urls match.
        return generation == info.generation && changeCount == info.changeCount && Objects.equals(url, info.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(generation, changeCount, url);
    }

    @Override
    public String toString() {
        return "FaviconInfo(generation=" + generation + ", changeCount=" + changeCount + ", url=" + url + ")";
    }
}
