/*
 * Five constants in a fixed order, with ordinals 0 (NONE) to 4 (THUMB).
 */
package com.jp.adblock.obfuscated;

public enum ScrollIndicatorState {

    NONE,
    SCROLL,
    EDGE,
    DRAW,
    THUMB
}
