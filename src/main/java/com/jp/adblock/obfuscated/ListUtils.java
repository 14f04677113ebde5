/*
 * Stateless static helpers that return either fixed-size views or new ArrayLists, as noted on each
 * method.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** List builders and helpers in the shape of Kotlin's listOf, listOfNotNull, filterNotNull and getOrNull. */
public final class ListUtils {
    private ListUtils() {
    }

    /** A fixed-size list of items; listOf(null) is a list holding one null. */
    public static List listOf(Object... items) {
        // A bare null argument arrives as a null array, hence the list holding one null.
        if (items == null) {
            return Collections.singletonList(null);
        }
        // No items gives the shared empty list. Otherwise the list is backed by the array, so
        // setting an element writes through to it and adding throws.
        return items.length == 0 ? Collections.emptyList() : Arrays.asList(items);
    }

    public static List singletonListOf(Object item) {
        // An immutable one-element list; the item may be null.
        return Collections.singletonList(item);
    }

    /** An empty list for null, else a list of the one item. */
    public static List listOfNotNull(Object item) {
        return item == null ? Collections.emptyList() : Collections.singletonList(item);
    }

    /** A new ArrayList of the items that are not null, in order. */
    public static List filterNotNull(Object[] items) {
        ArrayList list = new ArrayList();
        for (Object item : items) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Same as the array form, for any iterable.
     */
    public static List filterNotNull(Iterable items) {
        ArrayList list = new ArrayList();
        for (Object item : items) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /** The element at index, or null when index is outside the list. */
    public static Object getOrNull(int index, List list) {
        // A stored null also comes back as null, the same as an index out of range. For a list of
        // size 3, both -1 and 3 give null.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Sorts list in place by comparator; lists of one element or none are left alone. */
    public static void sortWith(List list, Comparator comparator) {
        if (list.size() > 1) {
            // Collections.sort is stable, so equal elements keep their order.
            Collections.sort(list, comparator);
        }
    }
}
