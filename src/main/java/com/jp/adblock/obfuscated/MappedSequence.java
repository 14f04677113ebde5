/*
 * Pairs a source Sequence with a Function1. Each iterator() call makes a new MappedIterator with
 * its own pass over source, so the transformer runs again every time the sequence is walked.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * A sequence giving transformer's result for each element of source, worked out as it is read.
 */
public final class MappedSequence implements Sequence {
    public final Sequence source;
    public final Function1 transformer;

    public MappedSequence(Sequence source, Function1 transformer) {
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public final Iterator iterator() {
        return new MappedIterator(this);
    }
}
