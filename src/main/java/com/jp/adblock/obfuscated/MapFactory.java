/*
 * Builds LinkedHashMaps, so iteration follows insertion order. They come from ObjectPair arrays,
 * from iterables of pairs or as copies of another map, and the class also works out a starting
 * capacity for a given number of entries. mapOf sizes its map with mapCapacity so that filling it
 * from the pairs needs no resize, while toMap and the copy methods let LinkedHashMap size itself.
 * getValue is a strict lookup that tells a missing key apart from a key mapped to null. The
 * remaining methods only forward to these.
 */
package com.jp.adblock.obfuscated;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Builds maps that keep insertion order: from pairs, or as copies of other maps; sizes a hash
 * map for an expected number of entries.
 */
public final class MapFactory {

    private MapFactory() {
    }

    /**
     * A hash map capacity that holds expectedSize entries without growing at load factor 0.75.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        // For 0, 1 or 2 entries one extra slot is enough, so 2 gives 3.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            // Otherwise the size is divided by the load factor and one is added, so 12 entries
            // give (int) (16 + 1) = 17, and HashMap rounds that up to a table it won't need to
            // grow.
            return (int) ((float) expectedSize / 0.75f + 1.0f);
        }
        // Sizes from 2^30 up, where HashMap's table stops growing, get Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
    }

    public static int capacityFor(int expectedSize) {
        return mapCapacity(expectedSize);
    }

    public static int capacity(int expectedSize) {
        return mapCapacity(expectedSize);
    }

    /** A map of the pairs in order; a later pair with the same key wins. */
    public static Map mapOf(ObjectPair... pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
        for (ObjectPair pair : pairs) {
            // In a LinkedHashMap, put replaces the value but keeps the key's first position, so
            // the pairs (a,1), (b,2), (a,3) give {a=3, b=2}.
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map of(ObjectPair... pairs) {
        return mapOf(pairs);
    }

    public static Map fromEntries(ObjectPair[] pairs) {
        return mapOf(pairs);
    }

    /**
     * A map from a map (copied) or from pairs (each an ObjectPair).
     */
    public static Map toMap(Object source) {
        if (source instanceof Map) {
            return new LinkedHashMap((Map) source);
        }
        LinkedHashMap map = new LinkedHashMap();
        // Anything that is not a Map is cast to an Iterable of ObjectPair, and any other type
        // fails with ClassCastException.
        for (Object item : (Iterable) source) {
            ObjectPair pair = (ObjectPair) item;
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map copyOf(Map map) {
        return new LinkedHashMap(map);
    }

    public static Map create(Map map) {
        return new LinkedHashMap(map);
    }

    /** A copy nobody can change, so later changes to map do not show through. */
    public static Map toFrozenMap(Map map) {
        // A put or remove on the result throws UnsupportedOperationException.
        return Collections.unmodifiableMap(new LinkedHashMap(map));
    }

    /** The value for key, which must be in the map (a null value counts when present). */
    public static Object getValue(Map map, Object key) {
        Object value = map.get(key);
        // containsKey runs only when get returned null, so a present key costs one lookup and a
        // key mapped to null returns null instead of throwing.
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }

    public static Object requireValue(Map map, Object key) {
        return getValue(map, key);
    }
}
