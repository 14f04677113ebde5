/*
 * Immutable pairing of an int index with a list; the list reference is kept as given.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

public final class IndexedList {
    public final int index;
    public final List items;

    public IndexedList(int i, List list) {
        this.index = i;
        this.items = list;
    }
}
