/*
 * Wraps a failed operation's Exception as an OperationResult with value-style equals, hashCode and
 * toString.
 */
package com.jp.adblock.obfuscated;

public final class ErrorResult2 extends OperationResult {
    public final Exception exception;

    public ErrorResult2(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ErrorResult2) {
                ErrorResult2 errorResult2 = (ErrorResult2) other;
                // Throwable inherits Object.equals, so results match only when they hold the same
                // exception object unless a subclass overrides equals; a null exception throws
                // here.
                if (this.exception.equals(errorResult2.exception)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        Exception exception = this.exception;
        return "Error(exception=" + exception + ")";
    }
}
