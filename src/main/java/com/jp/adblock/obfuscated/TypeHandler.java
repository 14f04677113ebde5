package com.jp.adblock.obfuscated;

/**
 * The handler a TypeBinding registers for converting its source class to its target class.
 */
public interface TypeHandler {
}
