/*
 * Wraps one TabItem as a suggestion; its id, equality and hash all come from that tab.
 */
package com.jp.adblock.obfuscated;

/**
 * A suggestion row for an open tab.
 */
public final class TabSuggestionItem extends SuggestionItem {
    public final TabItem tab;

    public TabSuggestionItem(TabItem tab) {
        // Throws NullPointerException at once for a null tab.
        tab.getClass();
        this.tab = tab;
    }

    @Override
    public final String getId() {
        // For a tabUid of 42 the id is "tab:42".
        return "tab:" + tab.tabUid;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof TabSuggestionItem && tab.equals(((TabSuggestionItem) o).tab));
    }

    @Override
    public final int hashCode() {
        return tab.hashCode();
    }

    @Override
    public final String toString() {
        return "TabSuggestionItem(tab=" + tab + ")";
    }
}
