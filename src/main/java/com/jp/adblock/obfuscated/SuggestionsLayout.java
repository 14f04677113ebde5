/*
 * Three plain constants that carry no data of their own.
 */
package com.jp.adblock.obfuscated;

/**
 * How one group of the suggestion list lays out its items: as chips that wrap, as full-width rows,
 * or as tiles in a grid.
 */
public enum SuggestionsLayout {
    CHIPS,
    ROWS,
    TILES
}
