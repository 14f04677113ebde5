/*
 * A lazy iterator over a TreeIterable: an item is computed only when hasNext needs one, and each
 * item is computed once. null ends the sequence, so a sequence can never yield null as an item.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Walks a generated sequence (TreeIterable of type 1): its first item comes from root, each
 * later one from direction applied to the one before, up to the first null.
 */
public final class RegexMatchIterator implements Iterator {
    public final TreeIterable sequence;
    // -2 before the first item is made, -1 after the end, 1 while an item waits, 0 once read.
    public int state = -2;
    public Object item;

    public RegexMatchIterator(TreeIterable sequence) {
        this.sequence = sequence;
    }

    private void advance() {
        // root is called once, for the first item; after that, direction maps the previous item to
        // the next. For example, with matches m1, m2 and then null: hasNext makes m1 (state 1) and
        // next reads it (state 0). hasNext then makes m2, and finally null sets -1, which stays.
        item = state == -2 ? ((Function0) sequence.root).invoke()
                : ((Function1) sequence.direction).invoke(item);
        state = item == null ? -1 : 1;
    }

    @Override
    public final boolean hasNext() {
        if (state == -2 || state == 0) {
            advance();
        }
        return state == 1;
    }

    @Override
    public final Object next() {
        // Calling hasNext here lets next work without a prior hasNext call, and it never computes
        // an item twice.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 0;
        return item;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
