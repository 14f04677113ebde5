/*
 * hasNext does the work and next only consumes. next calls hasNext and then resets state to 0, so
 * the following call computes again. A computeNext that leaves state at 3, setting neither 1 nor
 * 2, makes hasNext return false once and makes every later call throw.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator whose subclass computes each element on demand: computeNext either stores the
 * element in nextValue and sets state to 1, or sets state to 2 when there are no more.
 * state 0 means the next element is not computed yet and 3 that computing it is under way.
 */
public abstract class StatefulIterator implements Iterator {
    public int state;
    public Object nextValue;

    public abstract void computeNext();

    @Override
    public final boolean hasNext() {
        switch (state) {
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                // Reached when hasNext is called again after computeNext left state unset,
                // including a call made from inside computeNext.
                throw new IllegalArgumentException("Failed requirement.");
            default:
                state = 3;
                computeNext();
                return state == 1;
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Only state is reset; nextValue keeps the returned object until the next compute
        // overwrites it.
        state = 0;
        return nextValue;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
