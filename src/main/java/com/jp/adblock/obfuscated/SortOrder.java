/*
 * Two sort directions, ascending and descending, with no state.
 */
package com.jp.adblock.obfuscated;

public enum SortOrder {
    ASC,
    DESC;

    SortOrder() {
    }
}
