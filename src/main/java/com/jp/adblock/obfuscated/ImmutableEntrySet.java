/*
 * Entry-set view of an ImmutableMap, built over an array of entries with an explicit count.
 * Membership is checked against the map by key lookup, not by scanning the array. Iteration,
 * copying and size all come from the stored data.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableHashSet {
    public final transient ImmutableMap backingMap;
    public final transient Object[] entries;
    public final transient int count;

    public ImmutableEntrySet(ImmutableMap map, Object[] entries, int count) {
        this.backingMap = map;
        this.entries = entries;
        this.count = count;
    }

    @Override
    public final int copyInto(Object[] dest) {
        return iteratorImpl().copyInto(dest);
    }

    @Override
    public final boolean contains(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Passes only when the entry's value equals the map's value for its key. For a map
            // holding a=1, the entry (a,1) is contained, (a,2) is not, and any entry with a null
            // value is never contained.
            return value != null && value.equals(backingMap.get(key));
        }
        return false;
    }

    @Override
    public final ImmutableIndexedList createAsList() {
        return new EntryList(this);
    }

    @Override
    public final Iterator iterator() {
        return iteratorImpl().listIterator(0);
    }

    @Override
    public final int size() {
        // The size is the count given at construction, not the length of the array.
        return count;
    }
}
