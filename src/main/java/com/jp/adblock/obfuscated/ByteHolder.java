/*
 * Immutable holder for a single byte value fixed at construction.
 */
package com.jp.adblock.obfuscated;

public final class ByteHolder {
    public final byte value;

    public ByteHolder(byte value) {
        this.value = value;
    }
}
