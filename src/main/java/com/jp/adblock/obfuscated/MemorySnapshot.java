/*
 * Immutable record of device memory figures: a low-RAM flag, total and available memory, a
 * threshold and a low-memory flag, with value equality over those five.
 */
package com.jp.adblock.obfuscated;

public final class MemorySnapshot {
    public final boolean isLowRamDevice;
    public final long totalMem;
    public final long availMem;
    public final long threshold;
    public final boolean lowMemory;

    /**
     * Always holds the same value as isLowRamDevice, because the constructor sets both from one
     * argument. equals and hashCode therefore lose nothing by leaving it out.
     */
    public final boolean lowRamDevice;

    public MemorySnapshot(boolean isLowRamDevice, long totalMem, long availMem, long threshold, boolean lowMemory) {
        this.isLowRamDevice = isLowRamDevice;
        this.lowRamDevice = isLowRamDevice;
        this.totalMem = totalMem;
        this.availMem = availMem;
        this.threshold = threshold;
        this.lowMemory = lowMemory;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemorySnapshot)) {
            return false;
        }
        MemorySnapshot snapshot = (MemorySnapshot) obj;
        if (this.isLowRamDevice != snapshot.isLowRamDevice) {
            return false;
        }
        if (this.totalMem != snapshot.totalMem) {
            return false;
        }
        if (this.availMem != snapshot.availMem) {
            return false;
        }
        if (this.threshold != snapshot.threshold) {
            return false;
        }
        return this.lowMemory == snapshot.lowMemory;
    }

    @Override
    public int hashCode() {
        // Starts from the low-RAM flag's hash times 31, then folds in totalMem, availMem and
        // threshold in that order through combineLongHash with 31 as the factor argument.
        // lowMemory's hash is added last with no further multiply. Equal snapshots hash alike,
        // matching equals.
        int hash = StringUtils.combineLongHash(StringUtils.combineLongHash(StringUtils.combineLongHash(Boolean.hashCode(this.isLowRamDevice) * 31, 31, this.totalMem), 31, this.availMem), 31, this.threshold);
        return Boolean.hashCode(this.lowMemory) + hash;
    }

    @Override
    public String toString() {
        return "Snapshot(isLowRamDevice=" + this.isLowRamDevice + ", totalMem=" + this.totalMem + ", availMem=" + this.availMem + ", threshold=" + this.threshold + ", lowMemory=" + this.lowMemory + ")";
    }
}
