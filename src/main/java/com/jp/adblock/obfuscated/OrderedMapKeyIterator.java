/*
 * Walks an OrderedMap by index and notices outside changes by comparing the map's entry count with
 * the count it last saw.
 */
package com.jp.adblock.obfuscated;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an OrderedMap in order, giving its keys (kind 1) or its values (kind 2); remove() takes
 * out the entry last given.
 */
public final class OrderedMapKeyIterator implements Iterator {
    public final OrderedMap map;
    public final byte kind;
    public int index;
    public int lastIndex = -1;
    public int expectedSize;

    public OrderedMapKeyIterator(OrderedMap map, byte kind) {
        this.map = map;
        this.kind = kind;
        this.expectedSize = map.size;
    }

    @Override
    public final boolean hasNext() {
        return index < map.size;
    }

    @Override
    public final Object next() {
        // Only the entry count is compared, so a put that replaces the value of an existing key
        // goes unnoticed.
        if (map.size != expectedSize) {
            throw new ConcurrentModificationException();
        }
        if (index >= map.size) {
            throw new NoSuchElementException();
        }
        lastIndex = index++;
        return kind == 2 ? map.valueAt(lastIndex) : map.keyAt(lastIndex);
    }

    @Override
    public final void remove() {
        if (lastIndex < 0) {
            throw new IllegalStateException("Call next() before removing an element.");
        }
        map.removeAt(lastIndex);
        // Later entries have moved down one. Example: after next() gave index 2, index was 3;
        // removing steps it back to 2, where the old entry 3 now sits. Clearing lastIndex stops a
        // second remove.
        index = lastIndex;
        lastIndex = -1;
        // Resyncs the count so this iterator's own removal is not taken for an outside change.
        expectedSize = map.size;
    }
}
