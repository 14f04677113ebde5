/*
 * Wraps an ArrayDeque as a Collection and mirrors its element count into two public int fields, so
 * code can read size or loadCount as fields. Every change made through this class, including
 * removal through its iterator, calls updateCount to keep both fields equal to the deque's size.
 */
package com.jp.adblock.obfuscated;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;

/**
 * A double-ended queue: recent load times kept for a time window, queued permission requests,
 * pending animations, path parts. size (and loadCount, its name where the entries are page loads)
 * always equals the number of entries.
 */
public final class RecentLoadTimes extends AbstractCollection<Object> {
    private final ArrayDeque<Object> items = new ArrayDeque<>();
    /**
     * Shadows the count that size() computes; size() itself reads the deque directly.
     */
    public int size;
    public int loadCount;

    private void updateCount() {
        size = items.size();
        loadCount = size;
    }

    public void addFirst(Object item) {
        items.addFirst(item);
        updateCount();
    }

    /**
     * ArrayDeque rejects null elements, so adding null throws NullPointerException at either end.
     */
    public void addLast(Object item) {
        items.addLast(item);
        updateCount();
    }

    @Override
    public boolean add(Object item) {
        addLast(item);
        return true;
    }

    /**
     * Throws NoSuchElementException on an empty queue, as removeFirst does.
     */
    public Object first() {
        return items.getFirst();
    }

    public Object removeFirst() {
        Object item = items.removeFirst();
        updateCount();
        return item;
    }

    @Override
    public boolean removeAll(Collection<?> other) {
        // Removes every element equal to one in other. The counts are refreshed even when nothing
        // changed.
        boolean changed = items.removeAll(other);
        updateCount();
        return changed;
    }

    @Override
    public void clear() {
        items.clear();
        updateCount();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Iterator<Object> iterator() {
        Iterator<Object> inner = items.iterator();
        return new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return inner.hasNext();
            }

            @Override
            public Object next() {
                return inner.next();
            }

            @Override
            public void remove() {
                // Keeps the counts in step. AbstractCollection's remove(Object) and retainAll go
                // through this iterator, so they stay in sync as well.
                inner.remove();
                updateCount();
            }
        };
    }
}
