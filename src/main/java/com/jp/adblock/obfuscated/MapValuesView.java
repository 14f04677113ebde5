/*
 * A live Collection view of an OrderedMap's values: contains, isEmpty, size and iteration read the
 * map directly, and removals change the map itself. add and addAll always throw
 * UnsupportedOperationException. remove, removeAll and retainAll call checkMutable before any
 * change, while clear delegates straight to the map.
 */
package com.jp.adblock.obfuscated;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesView extends AbstractCollection implements Collection, MappedMarker {
    public final OrderedMap map;

    public MapValuesView(OrderedMap orderedMap) {
        this.map = orderedMap;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean addAll(Collection elements) {
        // A null argument throws NullPointerException from getClass before the
        // unsupported-operation exception.
        elements.getClass();
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean contains(Object element) {
        return this.map.containsValue(element);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        OrderedMap map = this.map;
        map.getClass();
        return new OrderedMapKeyIterator(map, (byte) 2);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean remove(Object element) {
        OrderedMap map = this.map;
        map.checkMutable();
        // A negative index means the element was not found, so the map is unchanged and false is
        // returned. Otherwise only the single entry at that index is removed, even if the value
        // occurs more than once.
        int indexOf = map.indexOf(element);
        if (indexOf < 0) {
            return false;
        }
        map.removeAt(indexOf);
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean removeAll(Collection elements) {
        elements.getClass();
        this.map.checkMutable();
        // AbstractCollection's removeAll and retainAll walk this view's iterator and remove
        // through it, so they depend on that iterator supporting remove.
        return super.removeAll(elements);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean retainAll(Collection elements) {
        elements.getClass();
        this.map.checkMutable();
        return super.retainAll(elements);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        // Reads the map's size field directly rather than counting entries.
        return this.map.size;
    }
}
