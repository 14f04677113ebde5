/*
 * Immutable list entry for an open tab, with equality over tabUid, title and url together.
 */
package com.jp.adblock.obfuscated;

public final class TabItem implements ListEntry {
    public final String tabUid;
    public final String title;
    public final String url;

    public TabItem(String tabUid, String title, String url) {
        this.tabUid = tabUid;
        this.title = title;
        this.url = url;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof TabItem) && tabUid.equals(((TabItem) obj).tabUid) && ObjectUtils.areEqual(title, ((TabItem) obj).title) && ObjectUtils.areEqual(url, ((TabItem) obj).url);
    }

    public final int hashCode() {
        // Combines tabUid, title and url with multiplier 31, so tabs that are equal hash alike.
        // tabUid and url must be non-null, as their hashCode is called directly.
        return url.hashCode() + StringUtils.combineStringHash(tabUid.hashCode() * 31, title, 31);
    }

    public final String toString() {
        StringBuilder builder = StringBuilderUtils.builderOf("TabItem(tabUid=", this.tabUid, ", title=", this.title, ", url=");
        return StringBuilderUtils.appendAndBuild(builder, url, ")");
    }
}
