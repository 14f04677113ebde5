/*
 * Wraps the tab list for the card row. Every instance has the id "tab-cards", and equals and
 * hashCode compare only the tabs.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * One row of open-tab cards in the suggestion list.
 */
public final class TabCardsItem extends SuggestionItem {
    public final List tabs;

    public TabCardsItem(List tabs) {
        // getClass() on tabs throws NullPointerException at once for a null list.
        tabs.getClass();
        this.tabs = tabs;
    }

    @Override
    public final String getId() {
        return "tab-cards";
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof TabCardsItem && tabs.equals(((TabCardsItem) o).tabs));
    }

    @Override
    public final int hashCode() {
        return tabs.hashCode();
    }

    @Override
    public final String toString() {
        return "TabCardsItem(tabs=" + tabs + ")";
    }
}
