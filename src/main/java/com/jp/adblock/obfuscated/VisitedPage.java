/*
 * Holds one entry of the frequently visited list and compares entries by all four fields. Two
 * records of the same url with a different score or visit time are therefore unequal and hash
 * apart.
 */
package com.jp.adblock.obfuscated;

/**
 * One frequently visited page as kept in the preferences: its url and title, its rank score and
 * the time of its last visit (milliseconds since the epoch).
 */
public final class VisitedPage {
    public final String url;
    public final String title;
    public final double score;
    public final long lastAt;

    public VisitedPage(String url, String title, double score, long lastAt) {
        this.url = url;
        this.title = title;
        this.score = score;
        this.lastAt = lastAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VisitedPage)) {
            return false;
        }
        VisitedPage page = (VisitedPage) other;
        // Double.compare is used instead of ==, so two NaN scores count as equal and 0.0 differs
        // from -0.0. This matches Double.hashCode. A null url or title throws a
        // NullPointerException here and in hashCode.
        return this.url.equals(page.url) && this.title.equals(page.title)
                && Double.compare(this.score, page.score) == 0 && this.lastAt == page.lastAt;
    }

    @Override
    public final int hashCode() {
        // The usual multiply-by-31 chain folds in url, title, score and lastAt in the order they
        // are declared.
        int result = this.url.hashCode() * 31 + this.title.hashCode();
        result = result * 31 + Double.hashCode(this.score);
        return result * 31 + Long.hashCode(this.lastAt);
    }

    @Override
    public final String toString() {
        return "VisitedPage(url=" + this.url + ", title=" + this.title + ", score=" + this.score + ", lastAt=" + this.lastAt + ')';
    }
}
