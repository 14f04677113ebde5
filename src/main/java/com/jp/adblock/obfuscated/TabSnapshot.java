/*
 * Pairs a ClosedTabSnapshot with the key naming its state file; both fields are fixed at
 * construction.
 */
package com.jp.adblock.obfuscated;

/**
 * A tab's record for the saved session, with the key of its state file when its web view state
 * was written to a file of its own (null when the state, if any, is inline in the record).
 */
public final class TabSnapshot {
    public final ClosedTabSnapshot record;
    public final String stateKey;

    public TabSnapshot(ClosedTabSnapshot record, String stateKey) {
        this.record = record;
        this.stateKey = stateKey;
    }
}
