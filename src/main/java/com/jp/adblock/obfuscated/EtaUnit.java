/*
 * Ordinals run from 0 for DAY up to 3 for SECOND.
 */
package com.jp.adblock.obfuscated;

/**
 * Units of a download's remaining-time estimate, largest first; the order is relied on.
 */
public enum EtaUnit {
    DAY,
    HOUR,
    MINUTE,
    SECOND
}
