/*
 * Two filter kinds, LISTS and RULES, with ordinals in declaration order.
 */
package com.jp.adblock.obfuscated;

public enum FilterType {
    LISTS,

    RULES;

    FilterType() {
    }
}
