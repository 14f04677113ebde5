/*
 * Further stateless wrappers over Kotlin and java.util collection calls. The builders differ in
 * whether callers may change the result afterwards: singletonList and listOf are fixed, while
 * newListOf and the mutableListOf forms can grow. The overflow methods exist only to throw
 * ArithmeticException.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

/**
 * More list builders and size helpers of the Kotlin standard library.
 */
public final class CollectionUtils3 {

    public static List listOf(Object[] items) {
        return ArraysKt.asList(items);
    }

    public static List asList(Object[] items) {
        return ArraysKt.asList(items);
    }

    /**
     * Fixed at one item: adding or removing throws UnsupportedOperationException, whereas
     * newListOf gives a list that can grow.
     */
    public static List singletonList(Object item) {
        return Collections.singletonList(item);
    }

    /** A list of the one item that may still grow. */
    public static List newListOf(Object item) {
        ArrayList list = new ArrayList();
        list.add(item);
        return list;
    }

    /**
     * Copying out of the array view makes the list independent of the array and free to grow.
     */
    public static ArrayList mutableListOf(Object[] items) {
        return new ArrayList(ArraysKt.asList(items));
    }

    public static ArrayList mutableListOf(Collection items) {
        return new ArrayList(items);
    }

    public static ArrayList toArrayList(Object[] items) {
        return new ArrayList(ArraysKt.asList(items));
    }

    public static List listOfNotNull(Object item) {
        return item != null ? Collections.singletonList(item) : Collections.emptyList();
    }

    /** The size of a collection, or defaultSize for any other iterable. */
    public static int collectionSizeOrDefault(Iterable items, int defaultSize) {
        // Only a Collection knows its size without iterating. Any other Iterable gives
        // defaultSize, so one holding 3 items with a default of 10 gives 10.
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }

    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return collectionSizeOrDefault(items, defaultSize);
    }

    /**
     * Gives the range 0..size-1; an empty collection gives 0..-1, which holds nothing.
     */
    public static IntRange indices(Collection items) {
        return CollectionsKt.getIndices(items);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Always throws, through throwIndexOverflow.
     */
    public static void indexOverflow() {
        throwIndexOverflow();
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }
}
