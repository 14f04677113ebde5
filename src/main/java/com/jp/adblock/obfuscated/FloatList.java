/*
 * Stores floats in an array that grows by half again when full, with size counting the entries in
 * use. add appends, get reads with a bounds check against size, and equals, hashCode and describe
 * look only at the first size entries.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;
import kotlin.ranges.IntRange;

/**
 * Growable float list. Only the first size entries of data hold values.
 */
public final class FloatList {
    public int size;
    public float[] data;

    public FloatList(int i) {
        // Capacity 0 shares EmptyFloatHolder.floats, so the first add copies into a new array of
        // length 1.
        this.data = i == 0 ? EmptyFloatHolder.floats : new float[i];
    }

    public static String describe(FloatList list, int flags)
    {
        String postfix = "";
        // Flag 0x2 drops the opening bracket and 0x4 the closing one; other bits are not read
        // here.
        String prefix = (flags & 0x2) != 0 ? "" : "[";
        if ((flags & 0x4) == 0) {
            postfix = "]";
        }
        list.getClass();

        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) prefix);
        float[] values = list.data;
        int size = list.size;
        for (int index = 0; index < size; index++) {
            float value = values[index];
            if (index != 0) {
                builder.append((CharSequence) ", ");
            }
            if (index == -1) {
                builder.append((CharSequence) "...");
                break;
            }
            builder.append(value);
        }
        return builder.append((CharSequence) postfix).toString();
    }

    public final void add(float paramFloat)
    {
        int nextSize = this.size + 1;

        float[] currentContent = this.data;

        if (currentContent.length < nextSize) {


            // New capacity is the larger of size+1 and 1.5 times the old length: a full array of 4
            // grows to 6, while lengths 0 and 1 grow to 1 and 2.
            currentContent = Arrays.copyOf(currentContent, Math.max(nextSize, currentContent.length * 3 / 2));

            this.data = currentContent;
        }
        int size = this.size;
        currentContent[size] = paramFloat;
        this.size = size + 1;
    }

    public final float get(int index)
    {
        if ((0 <= index) && (index < size)) {
            return data[index];
        }
        // Indexes at or past size are rejected even when data has room.
        Preconditions.throwIndexOutOfBounds("Index must be between 0 and size");

        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof FloatList) {
            FloatList other = (FloatList) o;
            int size = this.size;
            if (other.size == size) {
                float[] values = this.data;
                float[] otherValues = other.data;
                // Only the first size entries are compared, using float ==; spare capacity is
                // ignored.
                IntRange range = kotlin.ranges.RangesKt.until(0, size);
                for (int index = range.getFirst(); index <= range.getLast(); index++) {
                    if (values[index] != otherValues[index]) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        float[] values = this.data;
        int size = this.size;
        int hash = 0;
        for (int index = 0; index < size; index++) {
            // Sums each element's hash times 31, so the result does not depend on element order.
            hash += Float.hashCode(values[index]) * 31;
        }
        return hash;
    }

    @Override
    public final String toString() {
        // 25 has neither 0x2 nor 0x4 set, so the output is bracketed, for example [1.0, 2.5].
        return describe(this, 25);
    }
}
