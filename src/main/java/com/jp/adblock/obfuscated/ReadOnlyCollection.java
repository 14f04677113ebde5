/*
 * Base for collections that can only be read: every mutator throws UnsupportedOperationException,
 * and subclasses supply copyInto, iteratorImpl and isPartial. toArray sizes the target array and
 * lets copyInto fill it, or copies a range straight from a backing array when a subclass offers
 * one.
 */
package com.jp.adblock.obfuscated;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ReadOnlyCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public abstract int copyInto(Object[] objArr);

    public int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    public int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    public abstract ReadOnlyIterator iteratorImpl();

    public abstract boolean isPartial();

    public Object[] getBackingArray() {
        return null;
    }

    @Override
    public final Spliterator spliterator() {
        return Spliterators.spliterator(this, 1296);
    }

    @Override
    public final Object[] toArray() {
        // For an empty collection nothing is resized, so this returns the shared EMPTY_ARRAY
        // itself.
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        array.getClass();
        int size = size();
        int length = array.length;
        if (length < size) {
            Object[] backingArray = getBackingArray();
            if (backingArray != null) {
                // A subclass returning a backing array must also override getStartIndex and
                // getEndIndex, which otherwise throw.
                return Arrays.copyOfRange(backingArray, getStartIndex(), getEndIndex(), array.getClass());
            }
            if (length != 0) {
                array = Arrays.copyOf(array, 0);
            }
            // The result is a new array of the caller's runtime type with exactly size slots.
            array = Arrays.copyOf(array, size);
        } else if (length > size) {
            // Example: size 3 into a length-5 array nulls slot 3, and copyInto fills slots 0 to 2.
            array[size] = null;
        }
        copyInto(array);
        return array;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }
}
