/*
 * Keeps three parallel arrays, hashes, keys and values, where slot i of each belongs to the same
 * entry and hashes stays sorted ascending; size counts the slots in use. indexOf finds a key by
 * binary search on its hash and returns either its slot or the bitwise complement of the slot
 * where it belongs. put uses that complement to insert in order, and remove uses the slot to take
 * an entry out. Lookups cost O(log n), and inserts or removals shift the tails of the arrays.
 */
package com.jp.adblock.obfuscated;

import java.util.Collection;

/**
 * A small map kept in arrays sorted by key hash, for few entries where a HashMap costs more
 * memory. Keys are reached by index too (keyAt, elementAt, removeAt), which the key views and
 * their iterators use.
 */
public class MapBase {
    public int[] hashes;
    public Object[] keys;
    public Object[] values;
    public int size;

    public MapBase(int capacity) {
        // A negative capacity is treated as 0, and the first put then grows the arrays to 4.
        hashes = new int[Math.max(capacity, 0)];
        keys = new Object[hashes.length];
        values = new Object[hashes.length];
    }

    /** Index of the key, or a negative value when it is absent. */
    public final int indexOf(Object key) {
        // A null key gets hash 0, the same as a key whose hashCode is 0, and put stores it the
        // same way.
        int hash = key == null ? 0 : key.hashCode();
        int low = 0;
        int high = size - 1;
        int found = -1;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high passes
            // Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            int midHash = hashes[mid];
            if (midHash < hash) {
                low = mid + 1;
            } else if (midHash > hash) {
                high = mid - 1;
            } else {
                found = mid;
                break;
            }
        }
        if (found < 0) {
            // For an absent hash, ~low is the insertion point and is always negative. For example,
            // with hashes [3, 7, 9] and a key hashing to 8, the search ends with low 2, so -3 is
            // returned and put turns it back into slot 2.
            return ~low;
        }
        // Several keys may share the hash: look both ways from the one found.
        for (int i = found; i < size && hashes[i] == hash; i++) {
            if (ObjectUtils.areEqual(keys[i], key)) {
                return i;
            }
        }
        for (int i = found - 1; i >= 0 && hashes[i] == hash; i--) {
            if (ObjectUtils.areEqual(keys[i], key)) {
                return i;
            }
        }
        // When the hash is present but the key is not, ~found points into the run of equal hashes,
        // so an insert there keeps hashes sorted.
        return ~found;
    }

    public final boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    public final boolean containsAllKeys(Collection collection) {
        for (Object key : collection) {
            if (!containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    public final Object get(Object key) {
        int index = indexOf(key);
        // A stored null value and a missing key both give null; containsKey tells them apart.
        return index >= 0 ? values[index] : null;
    }

    public final Object keyAt(int index) {
        return keys[index];
    }

    /** The element at index, as a set over the keys sees it. */
    public final Object elementAt(int index) {
        return keys[index];
    }

    public final Object valueAt(int index) {
        return values[index];
    }

    /** Sets the value for the key and returns the one it replaced, or null. */
    public final Object put(Object key, Object value) {
        int index = indexOf(key);
        // For an existing key only the value is replaced, and the old value is returned.
        if (index >= 0) {
            Object old = values[index];
            values[index] = value;
            return old;
        }
        index = ~index;
        if (size == hashes.length) {
            // Growth goes from any size below 4 straight to 4, then by half again: 4 to 6, 6 to 9,
            // 9 to 13.
            int capacity = size < 4 ? 4 : size + (size >> 1);
            int[] newHashes = new int[capacity];
            Object[] newKeys = new Object[capacity];
            Object[] newValues = new Object[capacity];
            System.arraycopy(hashes, 0, newHashes, 0, size);
            System.arraycopy(keys, 0, newKeys, 0, size);
            System.arraycopy(values, 0, newValues, 0, size);
            hashes = newHashes;
            keys = newKeys;
            values = newValues;
        }
        // Entries from the insertion point on move up one slot to make room, which keeps hashes
        // sorted.
        if (index < size) {
            System.arraycopy(hashes, index, hashes, index + 1, size - index);
            System.arraycopy(keys, index, keys, index + 1, size - index);
            System.arraycopy(values, index, values, index + 1, size - index);
        }
        // The hash is stored here, so later searches never call hashCode on stored keys.
        hashes[index] = key == null ? 0 : key.hashCode();
        keys[index] = key;
        values[index] = value;
        size++;
        return null;
    }

    public final Object remove(Object key) {
        int index = indexOf(key);
        // Returns the removed value, or null when the key was absent.
        return index >= 0 ? removeAt(index) : null;
    }

    /** Removes the entry at index and returns its value; later entries move down one. */
    public final Object removeAt(int index) {
        Object old = values[index];
        int moved = size - index - 1;
        if (moved > 0) {
            System.arraycopy(hashes, index + 1, hashes, index, moved);
            System.arraycopy(keys, index + 1, keys, index, moved);
            System.arraycopy(values, index + 1, values, index, moved);
        }
        size--;
        // The freed last slot drops its key and value references so they can be collected. Its old
        // hash is never read, because searches stop at size.
        keys[size] = null;
        values[size] = null;
        return old;
    }

    /** Removes every key in the collection; true when any was there. */
    public final boolean removeAllElements(Collection collection) {
        int oldSize = size;
        for (Object key : collection) {
            remove(key);
        }
        // The result compares sizes, so keys that are listed twice or are absent do not affect it.
        return oldSize != size;
    }

    public final boolean isEmpty() {
        return size <= 0;
    }

    /**
     * The arrays keep their capacity; only the used slots are cleared.
     */
    public final void clear() {
        for (int i = 0; i < size; i++) {
            keys[i] = null;
            values[i] = null;
        }
        size = 0;
    }
}
