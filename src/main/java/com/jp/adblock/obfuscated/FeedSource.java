/*
 * Holds a feed's URL, title and enabled flag as an immutable value, with equality, hashing and
 * text over all three.
 */
package com.jp.adblock.obfuscated;

public final class FeedSource {
    public final String url;
    public final String title;
    public final boolean enabled;

    /**
     * Builds a new source with the same URL and title and the given flag; the original is
     * unchanged.
     */
    public static FeedSource copyWithEnabled(FeedSource source, boolean enabled) {
        String url = source.url;
        String title = source.title;
        source.getClass();
        return new FeedSource(url, title, enabled);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FeedSource)) {
                return false;
            }
            FeedSource feedsource = (FeedSource) obj;
            // url and title must be non-null here, and hashCode also calls url.hashCode, so a null
            // url throws there.
            if (!this.url.equals(feedsource.url) || !this.title.equals(feedsource.title) || this.enabled != feedsource.enabled) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled) + StringUtils.combineStringHash(this.url.hashCode() * 31, this.title, 31);
    }

    @Override
    public final String toString() {
        return StringConcat.builderOf("FeedSource(url=", this.url, ", title=", this.title, ", enabled=").append(this.enabled).append(")").toString();
    }

    public FeedSource(String str, String str2, boolean z) {
        this.url = str;
        this.title = str2;
        this.enabled = z;
    }
}
