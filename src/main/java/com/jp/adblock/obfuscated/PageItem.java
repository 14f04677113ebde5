/*
 * Immutable list entry for a page, with title, url, kind and time, and with value equality over
 * all four fields.
 */
package com.jp.adblock.obfuscated;

public final class PageItem implements ListEntry {

    public final String title;
    public final String url;
    public final PageItemType kind;
    public final long time;

    public PageItem(String title, String url, PageItemType kind, long time) {
        this.title = title;
        this.url = url;
        this.kind = kind;
        this.time = time;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageItem)) {
            return false;
        }
        PageItem pageItem = (PageItem) obj;
        if (!ObjectUtils.areEqual(this.title, pageItem.title)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.url, pageItem.url)) {
            return false;
        }
        if (this.kind != pageItem.kind) {
            return false;
        }
        return this.time == pageItem.time;
    }

    public final int hashCode() {
        // Folds title, url, kind and time with multiplier 31, so pages that are equal hash alike.
        // title and kind must be non-null here, since their hashCode is called directly.
        int hashCode = (this.kind.hashCode() + StringUtils.combineStringHash(this.title.hashCode() * 31, this.url, 31)) * 31;
        return Long.hashCode(this.time) + hashCode;
    }

    public final String toString() {
        StringBuilder builder = StringBuilderUtils.builderOf("PageItem(title=", this.title, ", url=", this.url, ", kind=");
        builder.append(this.kind);
        builder.append(", time=");
        builder.append(this.time);
        builder.append(")");
        return builder.toString();
    }
}
