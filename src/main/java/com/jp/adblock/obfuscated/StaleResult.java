/*
 * A backup state marked with a single long time. Two instances are equal exactly when their times
 * match, and the hash is Long.hashCode of that time.
 */
package com.jp.adblock.obfuscated;

public final class StaleResult implements BackupState {
    public final long time;

    public StaleResult(long j) {
        this.time = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StaleResult)) {
            return false;
        }
        return this.time == ((StaleResult) obj).time;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.time);
    }

    @Override
    public final String toString() {
        return "Stale(time=" + this.time + ")";
    }
}
