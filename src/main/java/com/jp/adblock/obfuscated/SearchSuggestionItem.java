/*
 * A row model whose id joins the suggestion's kind and its text, so the same text under two kinds
 * gives two ids. equals and hashCode also take the query into account.
 */
package com.jp.adblock.obfuscated;

/**
 * A suggestion row for a search text (web suggestion or recent search), with the query typed so
 * the matching part can be highlighted.
 */
public final class SearchSuggestionItem extends SuggestionItem {
    public final TextItem suggestion;
    public final String query;

    public SearchSuggestionItem(TextItem suggestion, String query) {
        // Both getClass calls throw NullPointerException on a null argument before any field is
        // set.
        suggestion.getClass();
        query.getClass();
        this.suggestion = suggestion;
        this.query = query;
    }

    @Override
    public final String getId() {
        // Example: kind 2 with the text cats gives the id search:2:cats. The query is left out, so
        // the id stays the same while the user types.
        return "search:" + suggestion.kind + ":" + suggestion.text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchSuggestionItem)) {
            return false;
        }
        SearchSuggestionItem other = (SearchSuggestionItem) o;
        return suggestion.equals(other.suggestion) && query.equals(other.query);
    }

    @Override
    public final int hashCode() {
        return suggestion.hashCode() * 31 + query.hashCode();
    }

    @Override
    public final String toString() {
        return "SearchSuggestionItem(suggestion=" + suggestion + ", query=" + query + ")";
    }
}
