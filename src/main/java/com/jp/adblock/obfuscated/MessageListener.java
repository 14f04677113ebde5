/*
 * Callers may use onResult or onDownloadsChanged interchangeably, because each default method
 * simply calls the other.
 */
package com.jp.adblock.obfuscated;

/**
 * Receives one result. Implementers write it as onResult or onDownloadsChanged; either name
 * reaches the one they wrote.
 */
public interface MessageListener {
    default void onResult(Object value) {
        onDownloadsChanged(value);
    }

    default void onDownloadsChanged(Object value) {
        onResult(value);
    }
}
