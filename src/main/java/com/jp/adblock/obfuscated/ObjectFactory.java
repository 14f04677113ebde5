package com.jp.adblock.obfuscated;

/**
 * Starts loading something in the background and reports to the callback when done.
 */
public interface ObjectFactory {
    void initialize(Preconditions2 callback);
}
