/*
 * Wraps a failure Throwable, rejecting null through getClass; FAILED_FUTURE is one shared instance
 * with a fixed message.
 */
package com.jp.adblock.obfuscated;

public final class FailureHolder {
    public static final FailureHolder FAILED_FUTURE = new FailureHolder(new LightweightException("Failure occurred while trying to finish a future."));
    public final Throwable failure;

    public FailureHolder(Throwable failure) {
        failure.getClass();
        this.failure = failure;
    }
}
