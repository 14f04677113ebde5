/*
 * Wraps a single list in a final field, storing the reference as passed.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

public final class ItemList {
    public final List items;

    public ItemList(List items) {
        this.items = items;
    }
}
