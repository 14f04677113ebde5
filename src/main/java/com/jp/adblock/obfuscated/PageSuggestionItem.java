/*
 * Wraps a PageItem as a suggestion whose id, equality and hash all come from the page.
 */
package com.jp.adblock.obfuscated;

/**
 * A suggestion row for a bookmark or history page.
 */
public final class PageSuggestionItem extends SuggestionItem {
    public final PageItem page;

    public PageSuggestionItem(PageItem page) {
        // getClass throws NullPointerException on a null page, so a null page fails here rather
        // than later.
        page.getClass();
        this.page = page;
    }

    @Override
    public final String getId() {
        // The id has the form page:<kind>:<url>, so the same URL as a bookmark and as history gets
        // two ids.
        return "page:" + page.kind + ":" + page.url;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof PageSuggestionItem && page.equals(((PageSuggestionItem) o).page));
    }

    @Override
    public final int hashCode() {
        return page.hashCode();
    }

    @Override
    public final String toString() {
        return "PageSuggestionItem(page=" + page + ")";
    }
}
