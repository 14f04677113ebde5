/*
 * Unchecked exception carrying a message and, optionally, the cause that led to it.
 */
package com.jp.adblock.obfuscated;

public final class AppException extends RuntimeException {
    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
