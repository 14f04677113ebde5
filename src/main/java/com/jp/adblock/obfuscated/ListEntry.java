package com.jp.adblock.obfuscated;

/**
 * An entry of a tab or page list (a TabItem or a PageItem) that list batch actions work on.
 */
public interface ListEntry {
}
