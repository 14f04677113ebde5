/*
 * Single-method interface, so a lambda or a method reference can implement it.
 */
package com.jp.adblock.obfuscated;

/**
 * Something that lays itself out or shows its state again when asked.
 */
public interface Refresher {
    void refresh();
}
