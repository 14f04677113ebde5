/*
 * A holder whose meaning depends on kind. Kind 6 acts as the downloader's logger: its d and e
 * methods are no-ops until enabled is set, and each then writes to the Android log with namespace
 * as the tag. Other kinds only carry data: a product id, or parameters in config.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

/**
 * A small holder picked by kind. Kind 6 is the downloader's logger: it writes to the log under
 * namespace while enabled. Kind 8 carries the product id of an in-app message request, and the
 * billing query kinds carry their parameters in config.
 */
public final class FetchConfigHolder {
    public final byte kind;
    /** The log tag of the downloader's logger. */
    public String namespace = "fetch2";
    /** Whether the logger writes anything; off by default. */
    public boolean enabled;
    public Object config;
    public final String productId;

    public FetchConfigHolder(byte kind) {
        this.kind = kind;
        // The one-argument constructor leaves no product id.
        this.productId = null;
    }

    public FetchConfigHolder(String productId, byte kind) {
        this.kind = kind;
        this.productId = productId;
    }

    /**
     * Writes nothing while enabled is false.
     */
    public final void d(String message) {
        if (enabled) {
            Log.d(namespace, message);
        }
    }

    public final void d(String message, Throwable throwable) {
        if (enabled) {
            Log.d(namespace, message, throwable);
        }
    }

    public final void e(String message) {
        if (enabled) {
            Log.e(namespace, message);
        }
    }

    public final void e(String message, Throwable throwable) {
        if (enabled) {
            Log.e(namespace, message, throwable);
        }
    }

    @Override
    public final String toString() {
        // Only kind 6 shows its tag and switch; every other kind shows just its number.
        return kind == 6 ? "FetchLogger(tag=" + namespace + ", enabled=" + enabled + ")" : "FetchConfigHolder(kind=" + kind + ")";
    }
}
