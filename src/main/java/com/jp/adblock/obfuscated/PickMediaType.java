package com.jp.adblock.obfuscated;

/**
 * What kind of media the system picker is asked for.
 */
public interface PickMediaType {
}
