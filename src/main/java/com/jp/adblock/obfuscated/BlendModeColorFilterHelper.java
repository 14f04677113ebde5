/*
 * Adds an array's elements to a collection one by one and reports whether any of the adds changed
 * it.
 */
package com.jp.adblock.obfuscated;

import java.util.Collection;

/**
 * Collection helper: adds the elements of an array to a collection.
 */
public final class BlendModeColorFilterHelper {

    private BlendModeColorFilterHelper() {
    }

    /** Adds every element of elements to collection, in order; returns whether it changed. */
    public static <T> boolean addAll(Collection<? super T> collection, T[] elements) {
        boolean changed = false;
        for (T element : elements) {
            if (collection.add(element)) {
                // Once any add succeeds this stays true. An empty array, or a set that already
                // holds every element, leaves it false.
                changed = true;
            }
        }
        return changed;
    }
}
