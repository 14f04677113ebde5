package com.jp.adblock.obfuscated;

/**
 * A key of the linked bucket map (LinkedEntry); keys are pooled, so a lookup that keeps the
 * stored key gives the passed one back through {@link #release()}.
 */
public interface EntryKey {
    /** Returns this key to the pool it came from. */
    void release();
}
