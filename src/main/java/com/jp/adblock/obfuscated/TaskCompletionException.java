/*
 * Unchecked because it extends IllegalStateException; it keeps both a message and the earlier
 * completion as its cause.
 */
package com.jp.adblock.obfuscated;

/**
 * Thrown when a task is completed a second time; the cause is how it was completed first.
 */
public final class TaskCompletionException extends IllegalStateException {
    public TaskCompletionException(String message, Throwable cause) {
        super(message, cause);
    }
}
