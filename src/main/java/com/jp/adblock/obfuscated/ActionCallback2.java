/*
 * Declares a single no-argument callback, onDone, that returns nothing.
 */
package com.jp.adblock.obfuscated;

public interface ActionCallback2 {
    void onDone();
}
