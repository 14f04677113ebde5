/*
 * Flattens a sequence. Each element of source.elements goes through mapper and then toIterator,
 * and the resulting iterators are drained in order as one stream. state is 0 when unknown, 1 when
 * current has an element ready, and 2 when everything is used up. hasNext and next both rely on
 * advance to reach the next non-empty inner iterator.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FlatMapIterator implements Iterator, KMappedMarker {
    public Iterator current;
    public final Iterator sourceIterator;
    public byte state;
    public final IterableSource source;

    public FlatMapIterator(IterableSource source) {
        this.source = source;
        this.sourceIterator = source.elements.iterator();
    }

    public final boolean advance() {
        Iterator iterator = this.current;
        if (iterator != null && iterator.hasNext()) {
            this.state = 1;
            return true;
        }
        // Empty inner iterators are skipped, so current only ever holds one with an element ready.
        while (this.sourceIterator.hasNext()) {
            Object next = this.sourceIterator.next();
            IterableSource source = this.source;
            Iterator it = (Iterator) source.toIterator.invoke(source.mapper.invoke(next));
            if (it.hasNext()) {
                this.current = it;
                this.state = 1;
                return true;
            }
        }
        this.state = 2;
        this.current = null;
        return false;
    }

    @Override
    public final boolean hasNext() {
        byte b = this.state;
        if (b == 1) {
            return true;
        }
        if (b == 2) {
            return false;
        }
        return advance();
    }

    @Override
    public final Object next() {
        byte b = this.state;
        if (b == 2) {
            Assertions2.throwNoSuchElement();
            return null;
        }
        // next works without a prior hasNext, because state 0 starts the search here.
        if (b == 0 && !advance()) {
            Assertions2.throwNoSuchElement();
            return null;
        }
        // Resetting to unknown makes the following hasNext re-check current, which may now be
        // drained.
        this.state = 0;
        Iterator it = this.current;
        return it.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
