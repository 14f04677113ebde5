/*
 * Two search mode choices as plain constants with no behavior.
 */
package com.jp.adblock.obfuscated;

public enum SearchMode {
    OPEN_SEARCH,
    PHRASE_OBJECTS
}
