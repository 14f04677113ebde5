/*
 * A Throwable that carries only a message; fillInStackTrace returns itself, so no stack trace is
 * recorded.
 */
package com.jp.adblock.obfuscated;

public final class LightweightException extends Throwable {
    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        return this;
    }

    public LightweightException(String str) {
        super(str);
    }
}
