/*
 * Lazy sequence: construction only stores its three parts, and each iterator() call builds a new
 * FlatMapIterator over them, so every pass walks elements again.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import kotlin.sequences.Sequence;
import kotlin.jvm.functions.Function1;

/**
 * A flattening sequence: each element of elements is mapped by mapper, turned into an iterator by
 * toIterator, and the resulting iterators are walked one after another.
 */
public final class IterableSource implements Sequence {
    public final Sequence elements;
    public final Function1 mapper;
    public final Function1 toIterator;

    public IterableSource(Sequence elements, Function1 mapper, Function1 toIterator) {
        this.elements = elements;
        this.mapper = mapper;
        this.toIterator = toIterator;
    }

    @Override
    public final Iterator iterator() {
        // A fresh iterator each time, so the sequence can be walked more than once if elements
        // can.
        return new FlatMapIterator(this);
    }
}
