/*
 * Builds a lazy, possibly endless sequence from a seed function and a step function. The iterator
 * makes each value only when hasNext needs one, feeds the previous value to next, and stops for
 * good at the first null. Each iterator() call starts again from first.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * A sequence that starts with the first value and makes each next one from the one before,
 * ending at the first null.
 */
public final class MatchSequence implements Sequence {
    public final Function0 first;
    public final Function1 next;
    public final byte kind;

    public MatchSequence(Function0 first, Function1 next, byte kind) {
        this.first = first;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public final Iterator iterator() {
        return new Iterator() {
            // -2 before the first value is made, -1 once the sequence has ended, 1 while a value
            // waits to be read and 0 after it was read.
            private int state = -2;
            private Object item;

            private void advance() {
                // The first call uses first, and later calls pass the last item to next. For
                // example, first giving 1 and next giving x + 1 while x < 3, else null, yields 1,
                // 2, 3.
                item = state == -2 ? first.invoke() : next.invoke(item);
                state = item == null ? -1 : 1;
            }

            @Override
            public boolean hasNext() {
                // Only states -2 and 0 call advance, so repeated hasNext calls never skip a value
                // and -1 stays final.
                if (state == -2 || state == 0) {
                    advance();
                }
                return state == 1;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Setting 0 marks the item as taken, so the next hasNext makes a new one from it.
                state = 0;
                return item;
            }
        };
    }
}
