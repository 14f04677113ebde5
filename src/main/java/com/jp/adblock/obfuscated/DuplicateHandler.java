/*
 * A single-method callback, so it can be given as a lambda; it receives only the title.
 */
package com.jp.adblock.obfuscated;

/**
 * Told of each duplicate found while importing, by its title.
 */
public interface DuplicateHandler {
    void onDuplicate(String title);
}
