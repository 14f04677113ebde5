/*
 * Moving a constant changes its ordinal, and with it the order the rows see.
 */
package com.jp.adblock.obfuscated;

/**
 * Where a suggested page comes from: a bookmark, the history, or the frequently visited sites.
 * The suggestion rows pick their badge by this order.
 */
public enum PageItemType {
    BOOKMARK,
    HISTORY,
    FREQUENT
}
