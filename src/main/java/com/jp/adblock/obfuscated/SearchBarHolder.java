/*
 * Keeps a reference to a Material SearchBar, set once at construction.
 */
package com.jp.adblock.obfuscated;

import com.google.android.material.search.SearchBar;

public final class SearchBarHolder {
    public final SearchBar searchBar;

    public SearchBarHolder(SearchBar searchBar) {
        this.searchBar = searchBar;
    }
}
