/*
 * Static-only helper that gives a Collection's size without iterating it. Any other Iterable
 * yields the fallback unchanged, since it is never counted. collectionSizeOrDefault is an alias.
 */
package com.jp.adblock.obfuscated;

import java.util.Collection;

/** The size to presize a list or map with: a collection's own size, else a fallback. */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable source, int fallback) {
        return source instanceof Collection ? ((Collection) source).size() : fallback;
    }

    public static int collectionSizeOrDefault(Iterable source, int fallback) {
        return sizeOrDefault(source, fallback);
    }
}
