package com.jp.adblock.obfuscated;

import java.util.Iterator;
import kotlin.sequences.Sequence;

/**
 * A flattening sequence: each element of elements is mapped by mapper, turned into an iterator by
 * toIterator, and the resulting iterators are walked one after another.
 */
public final class IterableSource implements Sequence {
    public final Sequence elements;
    public final ValueFilter mapper;
    public final ValueFilter toIterator;

    public IterableSource(Sequence elements, ValueFilter mapper, ValueFilter toIterator) {
        this.elements = elements;
        this.mapper = mapper;
        this.toIterator = toIterator;
    }

    @Override
    public final Iterator iterator() {
        return new FlatMapIterator(this);
    }
}
