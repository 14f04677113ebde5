/*
 * Single-method sink that takes a value handed to it once it is ready.
 */
package com.jp.adblock.obfuscated;

/** Takes a value handed over when it is ready (e.g. a loaded typeface). */
public interface ValueConsumer {
    void accept(Object value);
}
