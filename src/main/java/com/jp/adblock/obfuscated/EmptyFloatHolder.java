/*
 * Sizes a group array in its static block, then publishes floats as an empty array, whatever that
 * sizing produced.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;

public abstract class EmptyFloatHolder {
    public static final float[] floats;

    static {
        long[] groups = BitSetUtils.EMPTY_GROUP;
        int capacity = BitSetUtils.capacityFor(0);
        int size;
        if (capacity > 0) {
            size = Math.max(7, BitSetUtils.normalizeCapacity(capacity));
        } else {
            size = 0;
        }
        if (size != 0) {
            // Rounds size plus one extra byte up to whole longs; size 7 gives ((7 + 15) & -8) >> 3
            // = 2 longs.
            int length = ((size + 15) & (-8)) >> 3;
            groups = new long[length];
            // every byte set to 0x80
            Arrays.fill(groups, 0, length, -9187201950435737472L);
        }
        int index = size >> 3;
        int shift = (size & 7) << 3;
        long mask = 255L << shift;
        // Sets every bit of the byte at position size; for size 7 that is the top byte of long 0,
        // shift 56.
        groups[index] = (groups[index] & ~mask) | mask;
        float[] values = new float[size];
        floats = new float[0];
    }
}
