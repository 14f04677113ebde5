/*
 * Holds ten int values and sets a bit in flags for each one written; getLimit reads index 4 once
 * bit 16 is set, else 65535.
 */
package com.jp.adblock.obfuscated;

public final class BitfieldArray {
    public int flags;
    public final int[] values = new int[10];

    public final int getLimit() {
        return (flags & 16) != 0 ? values[4] : 65535;
    }

    public final void setValue(int index, int value) {
        if (index >= 0 && index < values.length) {
            flags |= 1 << index;
            values[index] = value;
        }
    }
}
