/*
 * Unchecked Error that carries a message together with its underlying cause.
 */
package com.jp.adblock.obfuscated;

public final class WrappedError extends Error {

    public WrappedError(String message, Throwable cause) {
        super(message, cause);
    }

}
