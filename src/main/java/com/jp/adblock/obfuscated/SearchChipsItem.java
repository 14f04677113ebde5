/*
 * A row model compared by value. getId returns one constant, so every chips row shares the same
 * id, and a change in content shows only through equals and hashCode over the copied list and the
 * query.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * One row showing search texts as chips, with the query typed so the matching part can be
 * highlighted.
 */
public final class SearchChipsItem extends SuggestionItem {
    public final ArrayList suggestions;
    public final String query;

    public SearchChipsItem(List suggestions, String query) {
        // getClass throws NullPointerException for a null query before anything is stored; copying
        // a null suggestions list throws as well.
        query.getClass();
        this.suggestions = new ArrayList(suggestions);
        this.query = query;
    }

    @Override
    public final String getId() {
        return "search-chips";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchChipsItem)) {
            return false;
        }
        SearchChipsItem other = (SearchChipsItem) o;
        return suggestions.equals(other.suggestions) && query.equals(other.query);
    }

    @Override
    public final int hashCode() {
        return suggestions.hashCode() * 31 + query.hashCode();
    }

    @Override
    public final String toString() {
        return "SearchChipsItem(suggestions=" + suggestions + ", query=" + query + ")";
    }
}
