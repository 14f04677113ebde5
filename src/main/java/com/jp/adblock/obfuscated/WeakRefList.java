/*
 * Set with no hash buckets. The hashes are kept sorted in one array and the elements sit in a
 * parallel array beside them. Each add, remove or contains costs one binary search plus a shift of
 * both arrays. Elements with equal hashes lie next to each other, so a collision is settled by
 * scanning that run of equal hashes in both directions. Only the first size slots are live; the
 * slots after them are spare capacity.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;
import java.util.Objects;

/**
 * A small array-backed set, kept as the registered night-mode delegates' weak references: hashes
 * holds the element hashes in ascending order and array the elements in step with them, so a
 * lookup is a binary search on the hash. ListenerIterator walks it by index.
 */
public final class WeakRefList {
    public int[] hashes = new int[0];
    public Object[] array = new Object[0];
    public int size;

    /** Index of value, or the bitwise complement of the slot where it would go. */
    public int indexOf(Object value) {
        // A null value hashes to 0, the same hash that add stores for it. binarySearch can land on
        // any slot in a run of equal hashes, so the run is scanned forward and then backward.
        // Example: hashes [5,7,7,9], looking for a new object with hash 7, and the search lands on
        // 1. The forward scan checks 2 and stops at 9 with end 3. The backward scan sees 5 and
        // stops. The result is ~3, which means "insert after the run."
        int hash = value == null ? 0 : value.hashCode();
        int index = Arrays.binarySearch(hashes, 0, size, hash);
        if (index < 0 || Objects.equals(value, array[index])) {
            return index;
        }
        int end = index + 1;
        while (end < size && hashes[end] == hash) {
            if (Objects.equals(value, array[end])) {
                return end;
            }
            end++;
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (Objects.equals(value, array[i])) {
                return i;
            }
        }
        return ~end;
    }

    public boolean contains(Object value) {
        return indexOf(value) >= 0;
    }

    /** Adds value unless it is already there; returns whether it was added. */
    public boolean add(Object value) {
        int index = indexOf(value);
        if (index >= 0) {
            return false;
        }
        index = ~index;
        if (size == hashes.length) {
            // Capacity starts at 4 and then grows by half each time: 4, 6, 9, 13.
            int capacity = size < 4 ? 4 : size + (size >> 1);
            hashes = Arrays.copyOf(hashes, capacity);
            array = Arrays.copyOf(array, capacity);
        }
        // Moves the tail up one slot to open the slot at index, so both arrays stay in hash order.
        System.arraycopy(hashes, index, hashes, index + 1, size - index);
        System.arraycopy(array, index, array, index + 1, size - index);
        hashes[index] = value == null ? 0 : value.hashCode();
        array[index] = value;
        size++;
        return true;
    }

    public boolean remove(Object value) {
        int index = indexOf(value);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    /** Removes and returns the element at index; the later elements move down one slot. */
    public Object removeAt(int index) {
        Object removed = array[index];
        System.arraycopy(hashes, index + 1, hashes, index, size - index - 1);
        System.arraycopy(array, index + 1, array, index, size - index - 1);
        size--;
        // Clears the freed last slot, so the array no longer holds the removed element.
        array[size] = null;
        return removed;
    }

    public boolean isEmpty() {
        return size == 0;
    }
}
