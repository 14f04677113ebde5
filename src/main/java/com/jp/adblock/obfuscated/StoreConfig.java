package com.jp.adblock.obfuscated;

/**
 * Limits of the telemetry event store: the largest database size in bytes before new events are
 * dropped as CACHE_FULL, and the largest payload kept inline in an event row (larger payloads go
 * to event_payloads in chunks).
 */
public final class StoreConfig {
    /** The transport runtime's defaults: a 10 MiB database and 80 KiB inline payloads. */
    public static final StoreConfig DEFAULT = new StoreConfig(10L * 1024 * 1024, 80 * 1024);

    public final long maxStorageBytes;
    public final int maxBlobBytesPerRow;

    public StoreConfig(long maxStorageBytes, int maxBlobBytesPerRow) {
        this.maxStorageBytes = maxStorageBytes;
        this.maxBlobBytesPerRow = maxBlobBytesPerRow;
    }
}
