/*
 * The stored value is the constant's name, so renaming a constant breaks the reading of saved
 * choices.
 */
package com.jp.adblock.obfuscated;

/**
 * Which element-hiding rules a page gets: only the rules written for its site, or the generic
 * rules as well. Stored by name in MyPrefMgr's cosmetic filter mode.
 */
public enum CosmeticFilterMode {
    SITE_SPECIFIC,
    ALL
}
