/*
 * Wraps the exception of a failed selective backup or restore as a value. Two outcomes are equal
 * when their exceptions are equal, and the hash and the text follow the exception.
 */
package com.jp.adblock.obfuscated;

/**
 * The outcome of a selective backup or restore that failed, holding the exception that stopped it
 * (the counterpart of SelectedItemsResult).
 */
public final class FailureOutcome extends AbstractBase2 {
    public final Exception exception;

    public FailureOutcome(Exception exception) {
        // Calling getClass on a null exception throws NullPointerException, so an outcome never
        // holds null.
        exception.getClass();
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof FailureOutcome && this.exception.equals(((FailureOutcome) other).exception));
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(exception=" + this.exception + ")";
    }
}
