/*
 * Lazily iterates over a source in one of two modes fixed by the constructor: mode 0 filters the
 * elements of a FilteredIterable, and mode 1 takes elements from a TreeIterable's root while its
 * direction test passes. Both modes share a one-element look-ahead in which state -1 means not yet
 * computed, 1 means nextValue holds the element and 0 means exhausted. hasNext computes the
 * look-ahead once and may be called repeatedly; next consumes it and resets state to -1. remove is
 * not supported in either mode.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteringIterator implements Iterator, KMappedMarker {

    public final byte mode;
    public Object nextValue;
    public final kotlin.sequences.Sequence source;
    public final Iterator sourceIterator;
    public int state;

    public FilteringIterator(TreeIterable treeIterable) {
        this.mode = 1;
        this.source = treeIterable;
        this.sourceIterator = ((LineReader) treeIterable.root).iterator();
        this.state = -1;
    }

    public FilteringIterator(FilteredIterable filteredIterable) {
        this.mode = 0;
        this.source = filteredIterable;
        this.sourceIterator = filteredIterable.source.iterator();
        this.state = -1;
    }

    public final void advanceFiltered() {
        FilteredIterable filteredIterable = (FilteredIterable) this.source;
        while (true) {
            Iterator it = this.sourceIterator;
            if (it.hasNext()) {
                Object next = it.next();
                // An element is kept when the predicate result equals inverted; with inverted
                // false and predicate x > 2 over 1, 3, 4, only 1 is returned.
                if (((Boolean) filteredIterable.predicate.invoke(next)).booleanValue() == filteredIterable.inverted) {
                    this.nextValue = next;
                    this.state = 1;
                    return;
                }
            } else {
                this.state = 0;
                return;
            }
        }
    }

    // Ends the sequence at the first element the predicate rejects
    public final void advanceMapped() {
        Iterator it = this.sourceIterator;
        if (it.hasNext()) {
            Object next = it.next();
            if (((Boolean) ((ValueTransformer) ((TreeIterable) this.source).direction).invoke(next)).booleanValue()) {
                this.state = 1;
                this.nextValue = next;
                return;
            }
        }
        // Once state is 0 the source is never read again, so later elements that would pass the
        // test are not seen.
        this.state = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int i = this.mode;
        if (i == 0) {
            if (this.state == -1) {
                advanceFiltered();
            }
        } else if (this.state == -1) {
            advanceMapped();
        }
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object obj;
        int i = this.mode;
        if (i == 0) {
            if (this.state == -1) {
                advanceFiltered();
            }
            if (this.state != 0) {
                obj = this.nextValue;
                // Clearing nextValue drops the iterator's reference to the element it hands out.
                this.nextValue = null;
                this.state = -1;
            } else {
                Assertions2.noSuchElement();
                obj = null;
            }
        } else {
            if (this.state == -1) {
                advanceMapped();
            }
            if (this.state != 0) {
                obj = this.nextValue;
                this.nextValue = null;
                this.state = -1;
            } else {
                Assertions2.noSuchElement();
                obj = null;
            }
        }
        return obj;
    }

    @Override
    public final void remove() {
        int i = this.mode;
        if (i == 0) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
        if (i != 1) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
