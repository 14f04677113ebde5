/*
 * Holds two byte counts together, the store's current size and its ceiling; it only carries them
 * and checks neither value.
 */
package com.jp.adblock.obfuscated;

/**
 * The event store's size on disk and the most it may grow to, in bytes.
 */
public final class StorageMetrics {
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public StorageMetrics(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}
