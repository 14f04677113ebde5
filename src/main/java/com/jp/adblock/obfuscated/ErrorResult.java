/*
 * Wraps the exception of a failed backup as a value that compares and hashes by that exception.
 */
package com.jp.adblock.obfuscated;

/**
 * The outcome of a manual backup that failed, holding the exception that stopped it.
 */
public final class ErrorResult extends BackupOutcome {
    public final Exception exception;

    public ErrorResult(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Throwable does not override equals, so two results match only when they hold the same
        // exception object.
        return other instanceof ErrorResult && this.exception.equals(((ErrorResult) other).exception);
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(exception=" + this.exception + ")";
    }
}
