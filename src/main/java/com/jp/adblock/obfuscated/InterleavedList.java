/*
 * Read-only list over every second slot of a shared array, starting at slot 1 when the offset is
 * non-zero and at slot 0 otherwise.
 */
package com.jp.adblock.obfuscated;

import java.util.Objects;

public final class InterleavedList extends FixedList {
    public final transient Object[] entries;
    public final transient boolean isOddOffset;
    public final transient int length;

    public InterleavedList(Object[] entries, int offset, int length) {
        this.entries = entries;
        this.isOddOffset = offset != 0;
        this.length = length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int index) {
        Closeables.checkIndex(index, length);

        // Example: index 2 with an odd offset reads entries[5]; a null there throws.
        int position = index * 2 + (isOddOffset ? 1 : 0);
        Object value = entries[position];
        Objects.requireNonNull(value);
        return value;
    }

    @Override
    public final int size() {
        return length;
    }
}
