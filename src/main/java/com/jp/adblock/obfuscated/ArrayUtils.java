/*
 * Static helpers over arrays in three groups: conversions to lists and sets, which differ in
 * whether the result shares the array; reads that return null instead of throwing when the index
 * is out of range; and searches. throwCountOverflow is for counters that must stop before they
 * wrap.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers over arrays: views and copies as lists and sets, safe indexing and searches.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** A fixed-size list backed by the array. */
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }

    /** A list of the elements, nulls kept; an empty array gives the empty list. */
    public static List listOf(Object[] array) {
        // A non-empty result is backed by the array, so writes through set reach it; an empty
        // array gets the shared immutable empty list.
        return array.length > 0 ? Arrays.asList(array) : Collections.emptyList();
    }

    /** A new list holding the elements in order. */
    public static List toList(Object[] array) {
        // Copied, so the list can grow and later changes leave the array alone.
        return new ArrayList(Arrays.asList(array));
    }

    /** A new list of the elements that are not null. */
    public static List filterNotNull(Object[] array) {
        ArrayList result = new ArrayList();
        for (Object element : array) {
            if (element != null) {
                result.add(element);
            }
        }
        return result;
    }

    /** Adds every element to the collection. */
    public static Collection addAllTo(Object[] array, Collection destination) {
        Collections.addAll(destination, array);
        return destination;
    }

    /** A set of the elements, in array order. */
    public static Set toSet(Object[] array) {
        // Sized so the set doesn't rehash while filling: 30 elements ask for 30 / 0.75 + 1 = 41,
        // small arrays still get 16, and a duplicate keeps the position of its first copy.
        LinkedHashSet result = new LinkedHashSet(Math.max(16, (int) (array.length / 0.75f) + 1));
        Collections.addAll(result, array);
        return result;
    }

    /** The element at index, or null when index is out of range. */
    public static Integer getOrNull(int[] array, int index) {
        return index >= 0 && index < array.length ? Integer.valueOf(array[index]) : null;
    }

    /** The element at index, or null when index is out of range. */
    public static Object getOrNull(int index, Object[] array) {
        return index >= 0 && index < array.length ? array[index] : null;
    }

    public static byte[] copyOfRange(byte[] array, int from, int to) {
        // Arrays.copyOfRange would pad a range past the end with zeros; this check turns that case
        // into an IndexOutOfBoundsException instead.
        if (to > array.length) {
            throw new IndexOutOfBoundsException("toIndex (" + to + ") is greater than size (" + array.length + ").");
        }
        return Arrays.copyOfRange(array, from, to);
    }

    public static boolean contains(char[] array, char value) {
        for (char element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    /** Thrown by a count that went past Integer.MAX_VALUE. */
    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }
}
