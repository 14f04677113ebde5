package com.jp.adblock.obfuscated;

/**
 * Marks a collection view whose changes write through to the map behind it.
 */
public interface MappedMarker {
}
