/*
 * Wraps a StorageMetrics so a log request can carry client-wide metrics as one value.
 */
package com.jp.adblock.obfuscated;

/**
 * The metrics of a log request that cover the whole client, for now only its storage use.
 */
public final class Array2 {
    public final StorageMetrics storageMetrics;

    public Array2(StorageMetrics storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
