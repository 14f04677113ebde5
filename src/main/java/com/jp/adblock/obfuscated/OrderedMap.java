/*
 * Keeps two parallel lists, keys and values, that always have the same length and line up by
 * index. Every lookup is a linear equals scan of one list. Every change calls checkIsMutable first
 * and countChanged after, and OrderedMapKeyIterator reads the size field to notice changes.
 */
package com.jp.adblock.obfuscated;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A map that keeps keys in the order they were first added and reaches entries by index; the
 * backing of the sets a builder fills and then hands out. Once frozen (EMPTY is) it refuses
 * changes.
 */
public final class OrderedMap implements Serializable {
    /**
     * One shared frozen instance, so any change made through it throws
     * UnsupportedOperationException.
     */
    public static final OrderedMap EMPTY = frozenEmpty();

    public final ArrayList keys = new ArrayList();
    public final ArrayList values = new ArrayList();
    // The number of entries, under each name its callers read it by.
    public int size;
    public int length;
    public int entryCount;
    public boolean readOnly;

    private static OrderedMap frozenEmpty() {
        OrderedMap map = new OrderedMap();
        map.readOnly = true;
        return map;
    }

    /**
     * Must follow every change to the lists, because size() and the iterators read these cached
     * fields, not the lists.
     */
    private void countChanged() {
        size = keys.size();
        length = size;
        entryCount = size;
    }

    public final int size() {
        return size;
    }

    public final boolean isEmpty() {
        return size == 0;
    }

    public final void checkIsMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public final void checkMutable() {
        checkIsMutable();
    }

    /** Index of the key, or -1. */
    public final int findKey(Object key) {
        // Compares with equals, so a null key is allowed and can be found.
        return keys.indexOf(key);
    }

    /** Index of the first entry holding the value, or -1. */
    public final int indexOf(Object value) {
        return values.indexOf(value);
    }

    public final boolean containsKey(Object key) {
        return findKey(key) >= 0;
    }

    public final boolean containsValue(Object value) {
        return indexOf(value) >= 0;
    }

    /**
     * Adds the key with no value. Returns its new index, or -(index + 1) when it was already
     * there.
     */
    public final int addKey(Object key) {
        checkIsMutable();
        int index = findKey(key);
        if (index >= 0) {
            // Example: a key already at index 2 gives -3, and the caller gets the index back as
            // -result - 1; the stored value stays as it was.
            return -index - 1;
        }
        keys.add(key);
        values.add(null);
        countChanged();
        return keys.size() - 1;
    }

    public final Object put(Object key, Object value) {
        checkIsMutable();
        int index = findKey(key);
        if (index >= 0) {
            // ArrayList.set returns the value it replaced, so an existing key gives its old value.
            // A new key gives null, and so does an existing key whose value was null.
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        countChanged();
        return null;
    }

    public final Object get(Object key) {
        int index = findKey(key);
        // Gives null both for a missing key and for a key whose value is null; containsKey tells
        // the two apart.
        return index >= 0 ? values.get(index) : null;
    }

    public final Object keyAt(int index) {
        return keys.get(index);
    }

    public final Object valueAt(int index) {
        return values.get(index);
    }

    /** Removes the entry at index; later entries move down one. */
    public final void removeKeyAt(int index) {
        checkIsMutable();
        // Both lists must lose the same index to stay lined up. A bad index throws
        // IndexOutOfBoundsException from the first remove, before anything has changed.
        keys.remove(index);
        values.remove(index);
        countChanged();
    }

    public final void removeAt(int index) {
        removeKeyAt(index);
    }

    public final void clear() {
        checkIsMutable();
        keys.clear();
        values.clear();
        countChanged();
    }

    /** Freezes the map: later changes throw. */
    public final void build() {
        // Freezing twice throws, because the check runs before the flag is set.
        checkIsMutable();
        readOnly = true;
    }
}
