/*
 * One shared cursor for every empty read-only list.
 */
package com.jp.adblock.obfuscated;

/**
 * Shared constants of the read-only lists: the cursor over the empty list.
 */
public final class ListConstants {
    /**
     * At position 0 over no items, hasNext and hasPrevious are both false.
     */
    public static final ListCursor EMPTY_CURSOR = new ListCursor(new Object[0], 0);

    private ListConstants() {
    }
}
