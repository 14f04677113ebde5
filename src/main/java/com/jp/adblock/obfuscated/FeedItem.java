/*
 * Value holder for one parsed feed entry. equals and hashCode compare all six given fields, while
 * id is the link copied, so callers can key rows and read state by it.
 */
package com.jp.adblock.obfuscated;

import java.util.Objects;

/**
 * One entry of a news feed: its title, link, the source shown for it, the feed it came through
 * when an aggregator names another source (via), the publish time in epoch milliseconds (0 when
 * unknown) and an https thumbnail, if any. The link identifies the item.
 */
public final class FeedItem {
    public final String title;
    public final String link;
    public final String source;
    public final String via;
    public final long published;
    public final String thumb;
    public final String id;

    public FeedItem(String title, String link, String source, String via, long published, String thumb) {
        this.title = title;
        this.link = link;
        this.source = source;
        this.via = via;
        this.published = published;
        this.thumb = thumb;
        // id always equals link, so two items with the same link share an id even when other
        // fields differ, while equals still tells them apart.
        this.id = link;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedItem)) {
            return false;
        }
        FeedItem other = (FeedItem) obj;
        // published is compared as a number and the text fields with Objects.equals, so a null
        // field matches only null. id is left out, since it repeats link.
        return Objects.equals(this.title, other.title) && Objects.equals(this.link, other.link)
                && Objects.equals(this.source, other.source) && Objects.equals(this.via, other.via)
                && this.published == other.published && Objects.equals(this.thumb, other.thumb);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.title, this.link, this.source, this.via, this.published, this.thumb);
    }

    @Override
    public final String toString() {
        return "FeedItem(title=" + this.title + ", link=" + this.link + ", source=" + this.source + ", via="
                + this.via + ", published=" + this.published + ", thumb=" + this.thumb + ")";
    }
}
