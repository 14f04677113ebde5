/*
 * Collection view over the keys of a MapBase: lookups use the map's indexOf, removals write
 * through to the map, and add and addAll throw. It keeps no copy of its own, so size, contents and
 * iteration come from the map at each call, with iteration delegated to ListenerIterator in mode
 * 1.
 */
package com.jp.adblock.obfuscated;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapKeysView
implements Collection {
    public final MapBase map;

    public MapKeysView(MapBase mapBase) {
        this.map = mapBase;
    }

    @Override
    public final boolean add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object object) {
        // A negative index from indexOf means the key is absent.
        return this.map.indexOf(object) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (this.contains(iterator.next())) continue;
            return false;
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ListenerIterator(this.map, (byte) 1);
    }

    @Override
    public final boolean remove(Object object) {
        MapBase map = this.map;
        int index = map.indexOf(object);
        if (index >= 0) {
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        MapBase map = this.map;
        int size = map.size;
        boolean changed = false;
        int index = 0;
        // After a removal the loop steps index back and shrinks size, relying on removeAt to move
        // later keys down one slot; for keys a, b, c and the collection {a, b}, both a and b are
        // removed at index 0 and c stays.
        while (index < size) {
            if (collection.contains(map.keyAt(index))) {
                map.removeAt(index);
                changed = true;
                --index;
                --size;
            }
            ++index;
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        MapBase map = this.map;
        int size = map.size;
        boolean changed = false;
        int index = 0;
        while (index < size) {
            // Same backward step as removeAll, with the test inverted so keys absent from the
            // collection are removed.
            if (!collection.contains(map.keyAt(index))) {
                map.removeAt(index);
                changed = true;
                --index;
                --size;
            }
            ++index;
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray() {
        MapBase map = this.map;
        int size = map.size;
        Object[] keys = new Object[size];
        for (int index = 0; index < size; index++) {
            keys[index] = map.keyAt(index);
        }
        return keys;
    }

    @Override
    public final Object[] toArray(Object[] objectArray) {
        MapBase map = this.map;
        int size = map.size;
        // Follows the Collection.toArray contract: a too-small array is replaced by a new one of
        // the same component type, and a larger one gets null right after the last key.
        if (objectArray.length < size) {
            objectArray = (Object[]) Array.newInstance(objectArray.getClass().getComponentType(), size);
        }
        int index = 0;
        while (index < size) {
            objectArray[index] = map.keyAt(index);
            ++index;
        }
        if (objectArray.length > size) {
            objectArray[size] = null;
        }
        return objectArray;
    }
}
