package com.jp.adblock.obfuscated;

/**
 * Interface with no methods; it only serves as a type tag.
 */
public interface Marker {}
