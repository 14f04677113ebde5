/*
 * Reads elements by index through one switch, so the same next and remove logic serves sets and
 * both views of a map.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Index-based iterator over an array-backed set or map: the elements of a WeakRefList (such as
 * the registered night-mode delegates), or a MapBase's elements (kind 0) or keys (kind 1).
 * remove() takes out the element last returned, and the next one slides into its index.
 */
public final class ListenerIterator implements Iterator {
    public final Object source;
    public final byte kind;
    /**
     * Read once at construction; only this iterator's own removals lower it, so changes made
     * elsewhere are not seen.
     */
    public int size;
    public int index;
    /**
     * Set by next and cleared by remove, so remove works only once per next.
     */
    public boolean canRemove;

    public ListenerIterator(WeakRefList set) {
        this.source = set;
        // Kind 2 marks the WeakRefList source; map iterators take 0 or 1.
        this.kind = (byte) 2;
        this.size = set.size;
    }

    public ListenerIterator(MapBase map, byte kind) {
        this.source = map;
        this.kind = kind;
        this.size = map.size;
    }

    private Object elementAt(int i) {
        switch (this.kind) {
            case 0:
                return ((MapBase) this.source).elementAt(i);
            case 1:
                return ((MapBase) this.source).keyAt(i);
            default:
                // WeakRefList elements are read straight from its array.
                return ((WeakRefList) this.source).array[i];
        }
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object element = elementAt(this.index);
        this.index++;
        this.canRemove = true;
        return element;
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("Call next() before removing an element.");
        }
        // Steps back to the removed slot, which the next element then fills. Over [a, b, c], next
        // gives a, remove deletes index 0 so index and size drop to 0 and 2, and next then gives
        // b.
        this.index--;
        if (this.kind == 2) {
            ((WeakRefList) this.source).removeAt(this.index);
        } else {
            ((MapBase) this.source).removeAt(this.index);
        }
        this.size--;
        this.canRemove = false;
    }
}
