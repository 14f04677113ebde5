/*
 * Having no abstract method, it cannot be implemented by a lambda, so each user supplies a class
 * or anonymous object that overrides only the cases it needs.
 */
package com.jp.adblock.obfuscated;

/**
 * Told that something was called off: onCancel() when the offered action is declined,
 * onCancel(cause) when the work it waits on is cancelled, onError(cause) when that work fails.
 * Each implementation overrides the ones it handles; the rest leave nothing to do.
 */
public interface CancelCallback {
    default void onCancel() {
    }

    default void onCancel(Throwable cause) {
    }

    default void onError(Throwable cause) {
    }
}
