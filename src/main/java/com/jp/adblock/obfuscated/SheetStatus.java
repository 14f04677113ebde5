/*
 * The four states are named in the order of one cycle, from HIDDEN through OPENING and SHOWN to
 * CLOSING.
 */
package com.jp.adblock.obfuscated;

/** Where the tab switcher sheet is in its open and close cycle. */
public enum SheetStatus {
    HIDDEN,
    OPENING,
    SHOWN,
    CLOSING
}
