/*
 * Unchecked exception that carries any throwable as its cause under a fixed message.
 */
package com.jp.adblock.obfuscated;

public final class WrappedAppException extends RuntimeException {
    public WrappedAppException(Throwable th) {
        super("Unexpected exception thrown by non-Glide code", th);
    }
}
