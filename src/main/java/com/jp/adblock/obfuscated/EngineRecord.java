/*
 * A plain value of two ints and a long, with the same layout for both records; equality compares
 * all three fields and the hash mixes them in order. Example: first 2, second 1, timestamp 1000
 * hashes to (2*31+1)*31+1000 = 2953.
 */
package com.jp.adblock.obfuscated;

/**
 * One record of the ad-block engine's crash bookkeeping, read from and written to a small text
 * file whose first line is the engine version. The load marker holds the failed-load streak, the
 * loading process id and the time; the in-use record holds the using process id, the native-crash
 * count and the time of the last counted crash.
 */
public final class EngineRecord {
    public final int first;
    public final int second;
    public final long timestamp;

    public EngineRecord(int first, int second, long timestamp) {
        this.first = first;
        this.second = second;
        this.timestamp = timestamp;
    }

    /** The file text: the version, then first, second and timestamp, one per line. */
    public String serialize(String version) {
        // Example: version "v", first 2, second 1, timestamp 1000 gives "v\n2\n1\n1000\n", so
        // every value, the last included, ends with a newline.
        return version + '\n' + first + '\n' + second + '\n' + timestamp + '\n';
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EngineRecord)) {
            return false;
        }
        EngineRecord record = (EngineRecord) other;
        return first == record.first && second == record.second && timestamp == record.timestamp;
    }

    @Override
    public int hashCode() {
        return (first * 31 + second) * 31 + Long.hashCode(timestamp);
    }

    @Override
    public String toString() {
        return "EngineRecord(first=" + first + ", second=" + second + ", timestamp=" + timestamp + ")";
    }
}
