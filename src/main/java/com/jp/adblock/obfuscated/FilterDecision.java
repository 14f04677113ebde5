/*
 * The three outcomes a filter check can return: allowed, blocked, or ask.
 */
package com.jp.adblock.obfuscated;

public enum FilterDecision {
    ALLOWED,
    BLOCKED,
    ASK
}
