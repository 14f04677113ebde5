package com.jp.adblock.obfuscated;

/**
 * Holds saved state handles that are read back from the saved state once their owner is created.
 */
public interface SavedStateRestorer {
    /** Reads the saved state handles back; called once, on ON_CREATE. */
    void performRestore();
}
