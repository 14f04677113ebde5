/*
 * Presents a MapBase's keys as a Set. Every query and removal goes straight to the map, so changes
 * show in both, while adding throws. Elements are read by position through elementAt, from 0 to
 * size - 1, and lookups use the map's indexOf and containsKey.
 */
package com.jp.adblock.obfuscated;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySetView implements Set {
    public final MapBase map;

    public MapKeySetView(MapBase map) {
        this.map = map;
    }

    @Override
    public boolean add(Object obj) {
        // A key can't be added through this view; only removal changes the map.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object obj) {
        return map.containsKey(obj);
    }

    @Override
    public boolean containsAll(Collection collection) {
        return map.containsAllKeys(collection);
    }

    /**
     * Two sets are equal when they have the same size and every element of the other is a key
     * here. A NullPointerException or ClassCastException during the check counts as not equal.
     */
    @Override
    public boolean equals(Object anObject) {
        MapBase mapBase = map;
        if (this == anObject) {
            return true;
        }
        try {
            if (anObject instanceof Set) {
                Set set = (Set) anObject;
                return mapBase.size == set.size() && mapBase.containsAllKeys(set);
            }
        } catch (NullPointerException | ClassCastException ignored) {
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is the sum of the element hashes, with null counting 0, so equal sets hash
        // alike. For example, {"a", null} hashes to "a".hashCode().
        int hashCode = 0;
        for (int i = map.size - 1; i >= 0; i--) {
            Object elementAt = map.elementAt(i);
            hashCode += elementAt == null ? 0 : elementAt.hashCode();
        }
        return hashCode;
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new ListenerIterator(map, (byte) 0);
    }

    @Override
    public boolean remove(Object object) {
        MapBase mapBase = map;
        // A negative index means the key is absent, so the map is left unchanged and false is
        // returned.
        int indexOf = mapBase.indexOf(object);
        if (indexOf >= 0) {
            mapBase.removeAt(indexOf);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection collection) {
        return map.removeAllElements(collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        MapBase mapBase = map;
        int i = mapBase.size;
        // Walks from the top index down, so removeAt never shifts an index not yet visited. For
        // size 3, index 2 is checked before 0. The result is true only if the size changed.
        for (int size = mapBase.size - 1; size >= 0; size--) {
            if (!collection.contains(mapBase.elementAt(size))) {
                mapBase.removeAt(size);
            }
        }
        return i != mapBase.size;
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public Object[] toArray() {
        MapBase mapBase = map;
        Object[] result = new Object[mapBase.size];
        for (int i = 0; i < result.length; i++) {
            result[i] = mapBase.elementAt(i);
        }
        return result;
    }

    @Override
    public Object[] toArray(Object[] toTypedArray) {
        MapBase mapBase = map;
        // A too-small array is replaced by a new one of the same component type. In a larger
        // array, the slot after the last key is set to null: length 5 with size 3 nulls index 3
        // and leaves index 4 untouched.
        if (toTypedArray.length < mapBase.size) {
            toTypedArray = (Object[]) Array.newInstance(toTypedArray.getClass().getComponentType(), mapBase.size);
        }
        for (int i = 0; i < mapBase.size; i++) {
            toTypedArray[i] = mapBase.elementAt(i);
        }
        if (toTypedArray.length > mapBase.size) {
            toTypedArray[mapBase.size] = null;
        }
        return toTypedArray;
    }
}
