/*
 * Immutable BackupState value holding a time. Two instances are equal, and hash alike, exactly
 * when their time values match.
 */
package com.jp.adblock.obfuscated;

public final class HealthyStatus implements BackupState {
    public final long time;

    public HealthyStatus(long time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HealthyStatus)) {
            return false;
        }
        final HealthyStatus that = (HealthyStatus) other;
        return this.time == that.time;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.time);
    }

    @Override
    public String toString() {
        return "Healthy(time=" + this.time + ")";
    }
}
