package com.jp.adblock.obfuscated;

/**
 * Declares no members; it is used only as a type.
 */
public interface Marker3 {
}
