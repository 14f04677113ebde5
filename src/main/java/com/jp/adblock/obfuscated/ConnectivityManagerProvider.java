/*
 * Memoizes the source with double-checked locking. The volatile field gives a lock-free read once
 * it is set, and the re-check inside synchronized makes sure concurrent first calls ask the source
 * only once for a non-null result.
 */
package com.jp.adblock.obfuscated;

/**
 * Supplier that asks its source once, on the first get, and hands back that same value
 * afterwards. The source must not supply null.
 */
public final class ConnectivityManagerProvider implements CompletionHandler {
    public final CompletionHandler source;
    public volatile Object value;

    public ConnectivityManagerProvider(CompletionHandler source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        Object result = this.value;
        if (result == null) {
            synchronized (this) {
                result = this.value;
                if (result == null) {
                    result = this.source.get();
                    // A null from the source is never stored, so after this exception the next get
                    // asks the source again.
                    if (result == null) {
                        throw new NullPointerException("Argument must not be null");
                    }
                    this.value = result;
                }
            }
        }
        return result;
    }
}
