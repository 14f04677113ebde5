/*
 * Exposes the keys of an OrderedMap as a mutable set. Membership, size and iteration read the map,
 * and add and remove write keys through it. Each bulk operation first calls checkIsMutable on the
 * map, then uses the per-element default of AbstractMutableSet, which routes back to add and
 * remove here. EMPTY wraps OrderedMap.EMPTY.
 */
package com.jp.adblock.obfuscated;

import kotlin.collections.AbstractMutableSet;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * Set backed by the keys of an {@link OrderedMap}.
 */
public final class OrderedMapSet extends AbstractMutableSet implements Serializable {
    public static final OrderedMapSet EMPTY = new OrderedMapSet(OrderedMap.EMPTY);
    public final OrderedMap map;

    public OrderedMapSet() {
        this(new OrderedMap());
    }

    public OrderedMapSet(OrderedMap map) {
        super();
        map.getClass();
        this.map = map;
    }

    public boolean add(Object element) {
        // Reports a change only when addKey returns a non-negative value.
        return this.map.addKey(element) >= 0;
    }

    public boolean addAll(Collection elements) {
        elements.getClass();
        // The mutability check runs before the superclass loops over elements, not once per
        // element.
        this.map.checkIsMutable();
        return super.addAll(elements);
    }

    public void clear() {
        this.map.clear();
    }

    public boolean contains(Object element) {
        return this.map.containsKey(element);
    }

    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    public Iterator iterator() {
        OrderedMap currentMap = this.map;
        currentMap.getClass();
        return new OrderedMapKeyIterator(currentMap, (byte) 1);
    }

    public boolean remove(Object element) {
        OrderedMap currentMap = this.map;
        currentMap.checkIsMutable();
        // A negative index means the key is absent, and the map is left untouched.
        int index = currentMap.findKey(element);
        if (index < 0) {
            return false;
        } else {
            currentMap.removeKeyAt(index);
            return true;
        }
    }

    public boolean removeAll(Collection elements) {
        elements.getClass();
        this.map.checkIsMutable();
        return super.removeAll(elements);
    }

    public boolean retainAll(Collection elements) {
        elements.getClass();
        this.map.checkIsMutable();
        return super.retainAll(elements);
    }

    @Override
    public int getSize() {
        // Size comes from the map's length field, not from counting iterated keys.
        return this.map.length;
    }
}
