package com.jp.adblock.obfuscated;

import kotlinx.coroutines.DisposableHandle;

/**
 * Adds a per-Throwable isRetryable check to DisposableHandle.
 */
public interface ThrowableFilter extends DisposableHandle {
    boolean isRetryable(Throwable th);
}
