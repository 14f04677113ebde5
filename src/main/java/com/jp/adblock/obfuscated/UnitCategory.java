/*
 * Eight measurement categories; ordinals follow declaration order, with LENGTH at 0.
 */
package com.jp.adblock.obfuscated;

public enum UnitCategory {
    LENGTH,
    MASS,
    VOLUME,
    TEMPERATURE,
    SPEED,
    DATA,
    TIME,
    AREA
}
