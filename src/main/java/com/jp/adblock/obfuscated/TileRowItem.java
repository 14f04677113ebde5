/*
 * Holds the page list of a tile row in the suggestion list, and gives it a fixed id and value
 * equality over that list.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

/**
 * One row of page tiles (icon and title) in the suggestion list.
 */
public final class TileRowItem extends SuggestionItem {
    public final ArrayList pages;

    public TileRowItem(ArrayList pages) {
        // Calling getClass() on a null list throws NullPointerException, so a row never holds a
        // null list.
        pages.getClass();
        this.pages = pages;
    }

    @Override
    public final String getId() {
        // All tile rows share this id, so equals and hashCode, which look only at the page list,
        // tell two rows apart.
        return "tiles";
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof TileRowItem && pages.equals(((TileRowItem) o).pages));
    }

    @Override
    public final int hashCode() {
        return pages.hashCode();
    }

    @Override
    public final String toString() {
        return "TileRowItem(pages=" + pages + ")";
    }
}
