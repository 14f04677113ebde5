/*
 * Holds one error message as a value: two instances are equal when their messages are equal, and
 * toString gives Error(message=...).
 */
package com.jp.adblock.obfuscated;

public final class ErrorState extends AbstractBase {
    public final String message;

    public ErrorState(String str) {
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ErrorState) {
                ErrorState errorState = (ErrorState) obj;
                // message must be non-null, because equals and hashCode both call methods on it.
                if (this.message.equals(errorState.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.concat("Error(message=", this.message, ")");
    }
}
