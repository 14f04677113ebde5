package com.jp.adblock.obfuscated;

/**
 * Empty marker interface with no members. Implementing it adds no methods.
 */
public interface Marker {}
