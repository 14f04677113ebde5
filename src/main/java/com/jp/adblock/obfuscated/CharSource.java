package com.jp.adblock.obfuscated;

/**
 * Text handed over as characters, such as a password that must not become a String.
 */
public interface CharSource {
}
