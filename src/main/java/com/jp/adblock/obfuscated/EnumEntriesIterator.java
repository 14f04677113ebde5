/*
 * Walks a list front to back by a cursor over positions, reading each entry with get at the moment
 * next is called rather than from a copy, and refuses removal because the list is treated as
 * read-only.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates the entries of an enum's entry list in order, by index. kind tells which owner made it.
 */
public final class EnumEntriesIterator implements Iterator {
    public final List entries;
    public final byte kind;
    /**
     * Position of the next entry to hand out; it starts at 0 and only grows, by one step per call
     * to next.
     */
    public int index;

    public EnumEntriesIterator(List entries, byte kind) {
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.entries.size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object entry = this.entries.get(this.index);
        this.index++;
        return entry;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
