/*
 * Walks the source of a MappedSequence lazily. The constructor takes one fresh iterator from the
 * source, and each next pulls one element and runs the sequence's transformer on it, so nothing is
 * transformed before it is asked for. remove always throws.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;

/**
 * Reads a MappedSequence: each element of its source, passed through its transformer.
 */
public final class MappedIterator implements Iterator {
    public final Iterator source;
    public final MappedSequence sequence;

    public MappedIterator(MappedSequence sequence) {
        this.sequence = sequence;
        this.source = sequence.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public final Object next() {
        return sequence.transformer.invoke(source.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
