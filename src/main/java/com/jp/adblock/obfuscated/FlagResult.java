/*
 * Pairs a boolean with an optional RuntimeException. The shared TRUE and FALSE instances are
 * created once, at class load, only when FutureValue.generateCancellationCauses is false;
 * otherwise both stay null.
 */
package com.jp.adblock.obfuscated;

public final class FlagResult {
    public static FlagResult FALSE = null;
    public static FlagResult TRUE = null;

    public final boolean value;

    public final RuntimeException exception;

    public FlagResult(boolean value, RuntimeException exception) {
        this.value = value;
        this.exception = exception;
    }

    static {
        if (FutureValue.generateCancellationCauses) {
            TRUE = null;
            FALSE = null;
        } else {
            TRUE = new FlagResult(true, null);
            FALSE = new FlagResult(false, null);
        }
    }
}
