/*
 * A lazy sequence that either skips or keeps a leading count of elements from a source. Further
 * take and drop calls are folded into one view over the original source instead of stacking
 * wrappers, with a fallback to wrapping when the combined count overflows. Iteration delegates to
 * the Kotlin drop and take sequences.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;

public final class CountedSequence implements kotlin.sequences.Sequence, DropTakeSequence {
    public final int count;
    public final kotlin.sequences.Sequence source;
    public final byte kind;

    // kind 0 skips the first count elements, kind 1 keeps only the first count elements
    public CountedSequence(kotlin.sequences.Sequence source, int count, byte kind) {
        this.kind = kind;
        this.source = source;
        this.count = count;
        // Negative counts are rejected here, so every instance holds a count of zero or more.
        if (!(count >= 0)) {
            ArgumentChecks.checkNonNegative(count, "count must be non-negative, but was ", 46);
            throw null;
        }
    }

    @Override
    public final Iterator iterator() {
        return switch (this.kind) {
            case 0 -> new kotlin.sequences.DropSequence(source, count).iterator();
            default -> new kotlin.sequences.TakeSequence(source, count).iterator();
        };
    }

    @Override
    public final kotlin.sequences.Sequence take(int i) {
        byte b = this.kind;
        kotlin.sequences.Sequence sequence = this.source;
        int i2 = this.count;
        switch (b) {
            case 0:
                // Dropping d and then taking i is the slice from d to d+i; for example, drop 3
                // then take 4 gives elements 3 to 6. If d+i overflows to a negative number, this
                // object is wrapped instead.
                return (i2 + i < 0) ? new CountedSequence(this, i, (byte) 1) : new SubSequence(sequence, i2, i2 + i);
            default:
                // Taking from a take keeps the smaller count: take 5 then take 3 becomes take 3 on
                // the source, while take 5 then take 8 returns this.
                return i < i2 ? new CountedSequence(sequence, i, (byte) 1) : this;
        }
    }

    @Override
    public final kotlin.sequences.Sequence drop(int i) {
        byte b = this.kind;
        kotlin.sequences.Sequence sequence = this.source;
        int i2 = this.count;
        switch (b) {
            case 0:
                // Two drops add up, so drop 2 then drop 3 becomes drop 5 on the original source,
                // unless the sum overflows.
                return (i2 + i < 0) ? new CountedSequence(this, i, (byte) 0) : new CountedSequence(sequence, i2 + i, (byte) 0);
            default:
                // Dropping i from the first n elements leaves the slice from i to n, or an empty
                // sequence once i reaches n.
                return i >= i2 ? kotlin.sequences.SequencesKt.emptySequence() : new SubSequence(sequence, i, i2);
        }
    }
}
