/*
 * Ordinals run from DAY at 0 to YEAR at 3, smallest unit first.
 */
package com.jp.adblock.obfuscated;

/**
 * The unit of a billing period such as "P1M"; callers read the ordinal, so the order is fixed.
 */
public enum PeriodUnit {
    DAY,
    WEEK,
    MONTH,
    YEAR
}
