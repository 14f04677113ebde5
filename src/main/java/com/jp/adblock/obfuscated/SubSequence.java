/*
 * Gives a lazy window over a Kotlin sequence. drop and take narrow the window by arithmetic on
 * start and end rather than by stacking wrappers. Each iterator opens a fresh iterator on the
 * source and skips up to start the first time it is asked anything. It then counts the elements it
 * hands out, stopping at end or when the source runs out, whichever comes first.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The elements of another sequence from position start up to, not including, end; nothing is
 * copied, the source is walked when iterated.
 */
public final class SubSequence implements kotlin.sequences.Sequence, DropTakeSequence {
    public final kotlin.sequences.Sequence source;
    public final int start;
    public final int end;

    public SubSequence(kotlin.sequences.Sequence source, int start, int end) {
        // An empty window (start equal to end) is allowed, and its iterator yields nothing.
        if (start < 0 || end < start) {
            throw new IllegalArgumentException("start and end must satisfy 0 <= start <= end, but were " + start + " and " + end);
        }
        this.source = source;
        this.start = start;
        this.end = end;
    }

    @Override
    public final kotlin.sequences.Sequence drop(int count) {
        // Dropping all that is left gives the empty sequence.
        return count >= this.end - this.start ? kotlin.sequences.SequencesKt.emptySequence() : new SubSequence(this.source, this.start + count, this.end);
    }

    @Override
    public final kotlin.sequences.Sequence take(int count) {
        // Taking at least the remaining length changes nothing, so the same object is returned.
        // Example: with start 2 and end 5, take(4) gives this, while take(2) gives the window from
        // 2 to 4.
        return count >= this.end - this.start ? this : new SubSequence(this.source, this.start, this.start + count);
    }

    @Override
    public final Iterator iterator() {
        final Iterator iterator = this.source.iterator();
        return new Iterator() {
            // The source index of the element that next() hands out; it equals start once skipping
            // is done.
            private int position;

            // The source elements before start are skipped on first use.
            private void skipToStart() {
                while (this.position < start && iterator.hasNext()) {
                    iterator.next();
                    this.position++;
                }
            }

            @Override
            public boolean hasNext() {
                skipToStart();
                // A source shorter than end ends the window early instead of failing.
                return this.position < end && iterator.hasNext();
            }

            @Override
            public Object next() {
                skipToStart();
                if (this.position >= end) {
                    throw new NoSuchElementException();
                }
                this.position++;
                return iterator.next();
            }
        };
    }
}
