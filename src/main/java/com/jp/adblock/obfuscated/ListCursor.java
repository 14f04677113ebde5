/*
 * Walks an array with one index that sits between elements; the three mutators always throw.
 */
package com.jp.adblock.obfuscated;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A read-only cursor over the elements of a list that cannot be changed; it moves both ways but
 * never adds, removes or replaces an element.
 */
public final class ListCursor implements ListIterator {
    private final Object[] items;
    /**
     * Index of the element next() returns; previous() returns the one before it.
     */
    private int position;

    /**
     * The start position is taken as given, not checked against the array's length.
     */
    public ListCursor(Object[] items, int position) {
        this.items = items;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < items.length;
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        // Returns, then advances: over [a, b] at position 1, next gives b and leaves position 2,
        // and previous then gives b again.
        return items[position++];
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        return items[--position];
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        return position - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object item) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object item) {
        throw new UnsupportedOperationException();
    }
}
