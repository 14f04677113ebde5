package com.jp.adblock.obfuscated;

/**
 * Adds a per-Throwable isRetryable check to Completable.
 */
public interface ThrowableFilter extends Completable {
    boolean isRetryable(Throwable th);
}
