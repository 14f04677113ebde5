/*
 * A PickResult holding the exception that ended the pick; two failures are equal when their
 * exceptions are equal.
 */
package com.jp.adblock.obfuscated;

/**
 * The file picker could not be started or reported an error.
 */
public final class PickFailure extends PickResult {
    public final Exception error;

    public PickFailure(Exception error) {
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // error must be non-null, because equals and hashCode both call into it.
        return other instanceof PickFailure && this.error.equals(((PickFailure) other).error);
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(exception=" + this.error + ")";
    }
}
