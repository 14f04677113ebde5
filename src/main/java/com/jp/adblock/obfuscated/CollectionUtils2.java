/*
 * Static helpers that give Java callers the Kotlin standard library's list and set operations,
 * keeping no state of their own. Most methods forward to CollectionsKt or ArraysKt. Many names are
 * aliases that call one base method here, such as plus or getOrNull, so a change to a base method
 * changes every alias too. Methods that build an ArrayList always return a new one. listOf and
 * listOfArray instead wrap the array they are given.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * List and set helpers of the Kotlin standard library, in the argument order the app calls them
 * with (an index or count comes first where the app puts it first).
 */
public final class CollectionUtils2 {

    /** A new list with the items of a followed by those of b. */
    public static ArrayList plus(Collection a, Iterable b) {
        ArrayList result = new ArrayList(a);
        CollectionsKt.addAll(result, b);
        return result;
    }

    /** A new list with the items of a followed by element. */
    public static ArrayList plus(Collection a, Object element) {
        // Sized for a plus the one new item, so the add never regrows the list. Java picks the
        // overload by static type: a second argument typed as Iterable selects the other plus and
        // is concatenated, not appended as one element.
        ArrayList result = new ArrayList(a.size() + 1);
        result.addAll(a);
        result.add(element);
        return result;
    }

    /**
     * The parameter is typed Object, so even a list passed here is appended as a single element,
     * unlike a direct call to plus with an Iterable.
     */
    public static ArrayList plusElement(Collection a, Object element) {
        return plus(a, element);
    }

    /**
     * Alias of the concatenating plus; b's items follow a's in a new list.
     */
    public static ArrayList concat(Collection a, Iterable b) {
        return plus(a, b);
    }

    public static ArrayList combine(Collection a, Iterable b) {
        return plus(a, b);
    }

    /**
     * Joins the items' texts. Bits of mask mark the arguments left at their default: 1 the
     * separator (", "), 2 the prefix, 4 the postfix, 32 the transform; 8 and 16 stand for the
     * limit and truncation mark, which are always the defaults here (no limit).
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
                                      CharSequence postfix, Function1 transform, int mask) {
        // Each set bit replaces the passed value with the library default, so callers may pass
        // null for those arguments. Example: mask 7 with items 1 and 2 gives "1, 2", whatever
        // separator, prefix and postfix were passed.
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        // A limit of -1 means no limit, so the "..." mark is never written. With a null transform
        // each item's text is taken the library's default way.
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }

    /**
     * Bounds are checked here instead of catching an exception: for a list of 3, index 3 or -1
     * gives null and index 2 gives the last item.
     */
    public static Object getOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * Despite the name, an out-of-range index gives null rather than an exception.
     */
    public static Object get(int index, List list) {
        return getOrNull(index, list);
    }

    public static Object elementAtOrNull(int index, List list) {
        return getOrNull(index, list);
    }

    /**
     * Throws NoSuchElementException when items is empty; firstOrNull gives null instead.
     */
    public static Object first(Iterable items) {
        return CollectionsKt.first(items);
    }

    public static Object firstOrNull(Iterable items) {
        return CollectionsKt.firstOrNull(items);
    }

    /**
     * Like first, this throws NoSuchElementException on empty input; lastOrNull returns null.
     */
    public static Object last(Iterable items) {
        return CollectionsKt.last(items);
    }

    public static Object lastOrNull(Iterable items) {
        return CollectionsKt.lastOrNull(items);
    }

    /**
     * The list wraps the array: it has a fixed size, and later writes to the array show through
     * it.
     */
    public static List listOf(Object[] items) {
        return ArraysKt.asList(items);
    }

    public static List listOfArray(Object[] items) {
        return ArraysKt.asList(items);
    }

    /** An empty list for null, else a list of the one item. */
    public static List listOfNotNull(Object item) {
        return item != null ? Collections.singletonList(item) : Collections.emptyList();
    }

    /**
     * A separate list: later changes to items do not appear in it.
     */
    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static List toList(Object[] items) {
        return ArraysKt.toList(items);
    }

    public static List toDistinctList(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static List snapshot(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static List copyOf(Iterable items) {
        return CollectionsKt.toList(items);
    }

    /** A list that the caller may change without touching the source. */
    public static ArrayList copyList(Collection items) {
        return new ArrayList(items);
    }

    public static ArrayList toArrayList(Collection items) {
        return new ArrayList(items);
    }

    /** A copy that cannot be changed. */
    public static List toImmutableList(List items) {
        // Copying before wrapping matters, since unmodifiableList alone is only a view on which
        // later changes to items would still show.
        return Collections.unmodifiableList(new ArrayList(items));
    }

    /**
     * Kotlin's toSet keeps the items in first-seen order; toStringSet below uses a plain HashSet
     * and loses order.
     */
    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    public static HashSet toHashSet(Iterable items) {
        return CollectionsKt.toHashSet(items);
    }

    /**
     * Despite the name, items of any type are kept; duplicates are dropped and order is lost.
     */
    public static Set toStringSet(Collection items) {
        return new HashSet(items);
    }

    /** The items that are not null. */
    public static List compact(Iterable items) {
        return CollectionsKt.filterNotNull(items);
    }

    /**
     * The library throws IllegalArgumentException for a negative count, and returns every item
     * when count exceeds their number.
     */
    public static List take(Iterable items, int count) {
        return CollectionsKt.take(items, count);
    }

    public static List takeFirst(Iterable items, int count) {
        return CollectionsKt.take(items, count);
    }

    /**
     * Here the count comes first, unlike take; the library call takes the arguments in the other
     * order.
     */
    public static List drop(int count, Iterable items) {
        return CollectionsKt.drop(items, count);
    }

    /** All items but the last. */
    public static List dropLast(List items) {
        // An empty list gives an empty list rather than an error, because dropLast never keeps
        // fewer than zero items.
        return CollectionsKt.dropLast(items, 1);
    }

    /**
     * Keeps the first of each run of equal items, in their original order.
     */
    public static List distinct(Iterable items) {
        return CollectionsKt.distinct(items);
    }

    /**
     * The predicate's result is unboxed as a Boolean, so it must return a non-null Boolean; a null
     * result throws NullPointerException here.
     */
    public static List filter(Iterable items, Function1 predicate) {
        ArrayList result = new ArrayList();
        for (Object item : items) {
            if ((Boolean) predicate.invoke(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Each item must itself be an iterable; their items are joined in order into one list.
     */
    public static List flatten(Iterable lists) {
        return CollectionsKt.flatten(lists);
    }

    /**
     * Returns a new sorted list. The sort is stable, so items the comparator calls equal keep
     * their order.
     */
    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static List sortedWithComparator(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static List sortWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** Consecutive lists of size items each; the last may be shorter. */
    public static ArrayList chunked(int size, Iterable items) {
        // Example: size 2 over a, b, c gives [[a, b], [c]]. The outer list is copied into an
        // ArrayList, and a size of zero or less makes the library throw IllegalArgumentException.
        return new ArrayList(CollectionsKt.chunked(items, size));
    }

    /**
     * Gives the same chunks as chunked, but returns the library's list without the ArrayList copy.
     */
    public static List partition(int size, Iterable items) {
        return CollectionsKt.chunked(items, size);
    }

    public static String toDisplayString(Iterable items) {
        // Example: items 1 and 2 give "[1, 2]", and no items give "[]".
        return CollectionsKt.joinToString(items, ", ", "[", "]", -1, "...", null);
    }

    /**
     * Declared void but always throws, so a caller can end a branch with it.
     */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** The items of the iterator, in order. */
    public static List toList(Iterator items) {
        // Drains the iterator: afterwards hasNext is false, and the same iterator cannot yield
        // these items again.
        ArrayList result = new ArrayList();
        while (items.hasNext()) {
            result.add(items.next());
        }
        return result;
    }
}
