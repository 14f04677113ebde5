/*
 * All three fields are final and set only by the constructor, so any change to a marker means
 * building a new RecordStats.
 */
package com.jp.adblock.obfuscated;

/**
 * What a crash marker file records about the engine: first is how many bad starts in a row,
 * timestamp when the latest one was written, second the process id that wrote it.
 */
public final class RecordStats {
    public final int first;
    public final long timestamp;
    public final int second;

    public RecordStats(int first, long timestamp, int second) {
        this.first = first;
        this.timestamp = timestamp;
        this.second = second;
    }
}
