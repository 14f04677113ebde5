/*
 * Signals an unpaired surrogate, with a message naming its index and the length.
 */
package com.jp.adblock.obfuscated;

public final class UnpairedSurrogateException extends IllegalArgumentException {

    public UnpairedSurrogateException(int index, int length) {
        super(BitUtils.buildMessage(index, length, "Unpaired surrogate at index ", " of "));
    }
}
