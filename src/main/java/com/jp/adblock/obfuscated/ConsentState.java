/*
 * Outcome values compared by identity; REJECTED has ordinal 0 and HIDDEN 1.
 */
package com.jp.adblock.obfuscated;

/**
 * What the ad blocker did to a page's cookie consent popup: rejected the consent, or only hid the
 * popup.
 */
public enum ConsentState {
    REJECTED,
    HIDDEN
}
