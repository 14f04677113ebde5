/*
 * Adapts an array, an Iterable, an Iterator or a ViewGroup to a Kotlin Sequence, choosing a fresh
 * iterator on each iterator() call by kind.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.sequences.Sequence;

/**
 * A sequence over a source that is not one yet; kind says what the source is: 0 an array,
 * 1 an Iterable, 4 an Iterator (so it can be walked once), 7 the child views of a ViewGroup.
 */
public final class StringSource implements Sequence {
    public final byte kind;
    public final Object source;

    public StringSource(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ArrayIteratorKt.iterator((Object[]) this.source);
            case 1:
                return ((Iterable) this.source).iterator();
            case 4:
                // The same iterator is handed out every time, so a second walk continues where the
                // first one stopped.
                return (Iterator) this.source;
            default:
                // Every kind other than 0, 1 and 4 lands here and casts source to ViewGroup.
                final ViewGroup group = (ViewGroup) this.source;
                // Children are read by index on each step, like ViewGroup.children.
                return new Iterator() {
                    private int index;

                    @Override
                    public boolean hasNext() {
                        return this.index < group.getChildCount();
                    }

                    @Override
                    public Object next() {
                        View child = group.getChildAt(this.index++);
                        // getChildAt gives null for an out-of-range index, and this turns that
                        // into the exception Iterator callers expect.
                        if (child == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        return child;
                    }

                    @Override
                    public void remove() {
                        // Stepping index back removes the child last returned and stops the next
                        // child, which shifts down into that slot, from being skipped.
                        group.removeViewAt(--this.index);
                    }
                };
        }
    }
}
