/*
 * Every public method forwards to collectionSizeOrDefault, so that one method alone decides all
 * results. Example: a list of 3 gives 3, while a non-Collection Iterable with a default of 10
 * gives 10.
 */
package com.jp.adblock.obfuscated;

import java.util.Collection;

/**
 * Sizing for lists built from an Iterable: the size when the Iterable is a Collection, else the
 * given default. The names are the several forms the callers use.
 */
public final class CollectionUtils4 {

    /**
     * Never instantiated; only the static methods are used.
     */
    private CollectionUtils4() {
    }

    public static int collectionSizeOrDefault(Iterable items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }

    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return collectionSizeOrDefault(items, defaultSize);
    }

    public static int sizeOr(Iterable items, int defaultSize) {
        return collectionSizeOrDefault(items, defaultSize);
    }

    public static int capacityFor(Iterable items, int defaultSize) {
        return collectionSizeOrDefault(items, defaultSize);
    }

    public static int mapIterable(Iterable items, int defaultSize) {
        return collectionSizeOrDefault(items, defaultSize);
    }
}
