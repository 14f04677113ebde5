/*
 * Base for immutable sets that dedupe their elements into an open-addressing table. construct
 * rejects nulls, drops duplicates by linear probing and moves the unique elements to the front of
 * the caller's array. It then returns an empty, singleton or array-backed set, and chooseTableSize
 * keeps that table at most 70% full. equals and hashCode follow the Set contract, and the list
 * view used for iteration is built once and cached.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableHashSet extends ReadOnlyCollection implements Set {
    public static final int flags = 0;
    /**
     * Lazily built list view; transient, so it is rebuilt after deserialization rather than
     * stored.
     */
    public transient ReadOnlyList asList;

    public static int chooseTableSize(int setSize) {
        setSize = Math.max(setSize, 2);
        if (setSize < 751619276) {
            // Worked example: 5 elements start from highestOneBit(4) = 4 and double to 8, and 8 *
            // 0.7 = 5.6 covers 5; 6 elements need 16.
            int tableSize = Integer.highestOneBit(setSize - 1);
            // Grow until the table is at most 70% full.
            do {
                tableSize <<= 1;
            } while (tableSize * 0.7D < setSize);
            return tableSize;
        } else if (setSize < 0x40000000) {
            return 0x40000000;
        } else {
            Assertions.fail("collection too large");
            return 0;
        }
    }

    /**
     * The first n entries of objects are rewritten in place: unique elements move to the front and
     * the rest are set to null.
     */
    public static ImmutableHashSet construct(int n, Object... objects) {
        if (n == 0) {
            return ArrayBackedSet.EMPTY;
        }

        switch (n) {
            case 1:
                Object element = objects[0];
                Objects.requireNonNull(element);
                return new SingletonSet(element);
            default:
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hashCode = 0;
                int uniques = 0;

                for (int i = 0; i < n; i++) {
                    Object element2 = objects[i];
                    if (element2 == null) {
                        // A null element is refused; its index is reported and construct returns
                        // null.
                        Errors.reportNull(StringHelper.withNumber(i, "at index "));
                        return null;
                    }

                    int hash = element2.hashCode();
                    int index = AnalyticsLogger.smear(hash);

                    // Linear probing from the smeared hash: the first null slot takes a new
                    // element, while an equal element ends the search as a duplicate.
                    for (int probe = index; ; probe += 1) {
                        probe = probe & mask;
                        Object value = table[probe];
                        if (value == null) {
                            objects[uniques] = element2;
                            table[probe] = element2;
                            // Only unique elements add to hashCode, so it matches the Set hash of
                            // the result.
                            hashCode += hash;
                            uniques += 1;
                            break;
                        }

                        if (value.equals(element2)) {
                            break;
                        }
                    }
                }

                Arrays.fill(objects, uniques, n, null);

                if (uniques == 1) {
                    Object o = objects[0];
                    Objects.requireNonNull(o);
                    return new SingletonSet(o);
                }

                // Rebuilds when the unique count fits a table under half the size: 8 inputs with 2
                // unique use a 16-slot table, but chooseTableSize(2) is 4, below 8, so construct
                // runs again with n = 2.
                boolean doTrim = chooseTableSize(uniques) < tableSize / 2;
                if (doTrim) {
                    return construct(uniques, objects);
                }

                int objLen = objects.length;
                Object[] uniqueObj;
                // Keeps the caller's array only when at least three quarters of it is used;
                // otherwise it copies to the exact length to drop the trailing nulls.
                if (uniques < (objLen >> 1) + (objLen >> 2)) {
                    uniqueObj = Arrays.copyOf(objects, uniques);
                } else {
                    uniqueObj = objects;
                }

                return new ArrayBackedSet(hashCode, mask, uniques, uniqueObj, table);
        }
    }

    @Override
    public ReadOnlyList iteratorImpl() {
        ReadOnlyList result = this.asList;
        if (result == null) {
            result = this.createAsList();
            this.asList = result;
        }
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        // Two ArrayBackedSets whose hash codes differ cannot be equal, so this exits before the
        // element-by-element check.
        if (other instanceof ImmutableHashSet && this instanceof ArrayBackedSet
                && other instanceof ArrayBackedSet && this.hashCode() != other.hashCode()) {
            return false;
        }

        if (other == this) {
            return true;
        }

        if (other instanceof Set) {
            Set that = (Set) other;
            try {
                // Other Set types may throw from contains for null or foreign elements; that is
                // treated as not equal.
                return this.size() == that.size() && this.containsAll(that);
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        Iterator iter = this.iterator();
        int hashCode = 0;
        while (iter.hasNext()) {
            Object next = iter.next();
            // Sum of element hashes, as the Set contract requires; null counts as 0.
            hashCode += next != null ? next.hashCode() : 0;
        }
        return hashCode;
    }

    public ReadOnlyList createAsList() {
        Object[] elementsArray = this.toArray(ReadOnlyCollection.EMPTY_ARRAY);
        ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
        return ReadOnlyList.fromArray(elementsArray.length, elementsArray);
    }
}
