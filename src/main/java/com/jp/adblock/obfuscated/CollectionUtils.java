/*
 * Static helpers that never change their inputs. Apart from listOf, they return new lists or sets
 * that the caller owns. The class also builds the built-in filter lists once, when it is first
 * loaded, and resolveCustom drops user lists that repeat a standard list's normalized address.
 * Many methods are plain aliases of one implementation, so behaviour changes belong in the
 * implementing method.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import com.jp.adblock.repository.AbpFilterSources;
import com.jp.adblock.repository.abp.AbpEntity;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Read-only collection helpers in the shape of Kotlin's collection extensions: copies to lists
 * and sets, first/last/indexed access that may answer null, take and drop, concatenation,
 * sorting and joining to a string.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** A new list holding the elements of source in iteration order. */
    public static List toList(Iterable source) {
        // A Collection is copied in one step through the ArrayList constructor; any other iterable
        // is walked.
        if (source instanceof Collection) {
            return new ArrayList((Collection) source);
        }
        ArrayList list = new ArrayList();
        for (Object item : source) {
            list.add(item);
        }
        return list;
    }

    public static List copyOf(Iterable source) {
        return toList(source);
    }

    /** A copy taken before iterating, so listeners may change the original meanwhile. */
    public static List snapshot(Iterable source) {
        return toList(source);
    }

    /** A set keeping the iteration order of source. */
    public static Set toSet(Iterable source) {
        // LinkedHashSet keeps each element at its first position and drops later equal ones, so
        // [b, a, b] gives {b, a}.
        LinkedHashSet set = new LinkedHashSet();
        for (Object item : source) {
            set.add(item);
        }
        return set;
    }

    public static Set copyToSet(Iterable source) {
        return toSet(source);
    }

    public static HashSet toHashSet(Iterable source) {
        HashSet set = new HashSet();
        for (Object item : source) {
            set.add(item);
        }
        return set;
    }

    /** The elements of source without repeats, first occurrence first. */
    public static List distinct(Iterable source) {
        return toList(toSet(source));
    }

    public static List listOf(Object[] items) {
        // A non-empty array is wrapped by Arrays.asList: the list is fixed-size and writes go
        // through to items. Only an empty array gets a new, growable ArrayList.
        return items.length == 0 ? new ArrayList() : Arrays.asList(items);
    }

    /** Size of source when it is a collection, else fallback (used to presize a list). */
    public static int sizeOrDefault(Iterable source, int fallback) {
        return source instanceof Collection ? ((Collection) source).size() : fallback;
    }

    public static boolean contains(Object[] items, Object element) {
        for (Object item : items) {
            // Objects.equals lets a null element match a null entry.
            if (java.util.Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(Iterable source, Object element) {
        // A Collection answers through its own contains, which a HashSet does without scanning;
        // other iterables are scanned with Objects.equals.
        if (source instanceof Collection) {
            return ((Collection) source).contains(element);
        }
        for (Object item : source) {
            if (java.util.Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }

    /** The first element; throws NoSuchElementException when source is empty. */
    public static Object first(Iterable source) {
        Iterator iterator = source.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return iterator.next();
    }

    /**
     * An empty list gives null, but so does a list holding null at index 0, so the two cases look
     * alike.
     */
    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The last element; throws NoSuchElementException when list is empty. */
    public static Object lastElement(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    /**
     * As with firstOrNull, null means either an empty list or a null last element.
     */
    public static Object lastOrNull(List list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The element at index, or null when index is outside the list. */
    public static Object getOrNull(int index, List list) {
        // Negative indices are out of range as well, so -1 gives null instead of throwing.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static Object itemAt(int index, List list) {
        return getOrNull(index, list);
    }

    /** The first count elements of source (all of them when it has fewer). */
    public static List take(Iterable source, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        ArrayList list = new ArrayList();
        if (count == 0) {
            return list;
        }
        for (Object item : source) {
            list.add(item);
            // Stops as soon as count elements are held, so only that many elements of a long or
            // endless iterable are read. For example, [a, b, c] with 2 gives [a, b].
            if (list.size() == count) {
                break;
            }
        }
        return list;
    }

    public static List firstItems(Iterable source, int count) {
        return take(source, count);
    }

    /** The elements of source after the first count. */
    public static List drop(int count, Iterable source) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        ArrayList list = new ArrayList();
        int index = 0;
        for (Object item : source) {
            // The post-increment compares the position before counting the element, so with count
            // 2, positions 0 and 1 are skipped and [a, b, c, d] gives [c, d]. The whole source is
            // still walked.
            if (index++ >= count) {
                list.add(item);
            }
        }
        return list;
    }

    /** A new list of first's elements followed by second's. */
    public static ArrayList plus(Iterable first, Iterable second) {
        ArrayList list = new ArrayList(toList(first));
        for (Object item : second) {
            list.add(item);
        }
        return list;
    }

    /** The elements of source (an Iterable or a Kotlin Sequence) sorted by comparator; stable. */
    public static List sortedWith(Object source, Comparator comparator) {
        ArrayList list = new ArrayList();
        // Anything that is not a Sequence is cast to Iterable, so any other type of source throws
        // ClassCastException.
        Iterator iterator = source instanceof Sequence ? ((Sequence) source).iterator() : ((Iterable) source).iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        list.sort(comparator);
        return list;
    }

    /**
     * Joins the elements, each turned to text by transform when given. The bits of mask mark the
     * arguments left to their defaults: 1 separator (", "), 2 prefix, 4 postfix (both empty) and
     * 32 transform.
     */
    public static String joinToString(Iterable source, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        // A null argument is treated like a defaulted one, so a null separator also becomes ", ".
        if ((mask & 1) != 0 || separator == null) {
            separator = ", ";
        }
        if ((mask & 2) != 0 || prefix == null) {
            prefix = "";
        }
        if ((mask & 4) != 0 || postfix == null) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder(prefix);
        boolean first = true;
        for (Object item : source) {
            // The separator goes before every element except the first. For example, [a, b, c]
            // with ", " and brackets as prefix and postfix gives "[a, b, c]".
            if (!first) {
                builder.append(separator);
            }
            first = false;
            if (transform != null) {
                // The result of transform is cast to CharSequence, so a transform returning
                // anything else throws ClassCastException.
                builder.append((CharSequence) transform.invoke(item));
            } else if (item instanceof CharSequence) {
                builder.append((CharSequence) item);
            } else if (item instanceof Character) {
                builder.append(((Character) item).charValue());
            } else {
                // Any other element goes through append(Object), which uses String.valueOf, so a
                // null element prints as "null".
                builder.append(item);
            }
        }
        builder.append(postfix);
        return builder.toString();
    }

    /** The built-in filter lists (AbpFilterSources) as filter infos, keeping their numbers. */
    public static final List<FilterInfo> builtInLists = buildBuiltInLists();

    /**
     * Runs once, when builtInLists is initialized, and keeps the order AbpFilterSources gives.
     */
    private static List<FilterInfo> buildBuiltInLists() {
        List<AbpEntity> sources = AbpFilterSources.INSTANCE.getList();
        // Presized to the source count, since each source gives exactly one entry.
        ArrayList<FilterInfo> lists = new ArrayList<>(sources.size());
        for (AbpEntity source : sources) {
            // Downloaded lists carry category 1016, as the regional and user lists do.
            lists.add(new FilterInfo(source.getId(), 1016, source.getUrl(), source.getTitle()));
        }
        return lists;
    }

    /**
     * The user's lists without those whose address is already one of the standard lists, however
     * written (compared as AdFilterStore.normalizeUrl gives them), so no list is loaded twice; the
     * custom filters item (no address) is always kept.
     */
    public static List<FilterInfo> resolveCustom(Iterable<FilterInfo> custom, Iterable<FilterInfo> standard) {
        // Standard addresses are normalized once into a set, so each custom list costs one lookup.
        // With 3 standard and 10 custom lists, normalizeUrl runs at most 13 times.
        HashSet<String> standardUrls = new HashSet<>();
        for (FilterInfo info : standard) {
            standardUrls.add(AdFilterStore.normalizeUrl(info.url));
        }
        ArrayList<FilterInfo> resolved = new ArrayList<>();
        for (FilterInfo info : custom) {
            // An empty url marks the custom filters item, which is kept without a lookup. Kept
            // lists stay in the order of custom, and every FilterInfo here needs a non-null url.
            if (info.url.isEmpty() || !standardUrls.contains(AdFilterStore.normalizeUrl(info.url))) {
                resolved.add(info);
            }
        }
        return resolved;
    }
}
