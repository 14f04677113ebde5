/*
 * Ordinals follow declaration order: DEFAULT 0, VERY_LOW 1, HIGHEST 2.
 */
package com.jp.adblock.obfuscated;

/**
 * How urgently a transport's events are sent; events are batched per priority.
 */
public enum Priority3 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
