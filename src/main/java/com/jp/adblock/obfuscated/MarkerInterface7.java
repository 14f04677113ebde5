package com.jp.adblock.obfuscated;

/**
 * Marks the do-nothing callbacks; it has no members of its own.
 */
public interface MarkerInterface7 {
}
