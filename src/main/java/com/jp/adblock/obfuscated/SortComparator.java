/*
 * Acts as a single Comparator whose compare switches on kind. The with object is the per-kind
 * helper given to the second constructor and is cast on every call. Elements of the wrong type for
 * the kind end in a ClassCastException. A kind that reads with but was built with the one-argument
 * constructor ends in a NullPointerException.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * One comparator for several orderings; kind picks the ordering and each kind casts its elements
 * to its own type. 0 and 12 order by a selector's value, highest first; 13 puts nulls last and
 * orders the rest with another comparator; 3 puts newer files first (folder pairs by path);
 * 4 puts tabs used longest ago first; 6 orders indexed keys by their position in a saved order.
 */
public final class SortComparator implements Comparator {
    public final byte kind;
    /**
     * Function1 selector for kinds 0 and 12, delegate Comparator for 13, Map from key to saved
     * position for the default branch; kinds 3 and 4 do not read it.
     */
    public final Object with;

    public SortComparator(byte kind) {
        this.kind = kind;
        this.with = null;
    }

    public SortComparator(Object with, byte kind) {
        this.kind = kind;
        this.with = with;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
            case 12: {
                Function1 selector = (Function1) this.with;
                // b before a, so the larger value sorts first.
                return ComparisonsKt.compareValues((Comparable) selector.invoke(b), (Comparable) selector.invoke(a));
            }
            case 13: {
                // The same reference, including two nulls, counts as equal before any null test;
                // otherwise a null sorts after any element.
                if (a == b) {
                    return 0;
                }
                if (a == null) {
                    return 1;
                }
                if (b == null) {
                    return -1;
                }
                return ((Comparator) this.with).compare(a, b);
            }
            case 3: {
                if (a instanceof File) {
                    // Newest first: lastModified 200 sorts before 100.
                    return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
                }
                // Folder choices (id, path) are listed by path.
                return ComparisonsKt.compareValues((String) ((Pair) a).getSecond(), (String) ((Pair) b).getSecond());
            }
            case 4:
                // Ascending by lastAccessed, so the smallest timestamp comes first.
                return Long.compare(((TabModel) a).lastAccessed, ((TabModel) b).lastAccessed);
            default: {
                Map indexMap = (Map) this.with;
                IndexedValue first = (IndexedValue) a;
                IndexedValue second = (IndexedValue) b;
                Integer firstPosition = (Integer) indexMap.get(first.value);
                Integer secondPosition = (Integer) indexMap.get(second.value);
                // Keys missing from the saved order follow the saved ones, in their own order.
                int result = Integer.compare(firstPosition != null ? firstPosition : Integer.MAX_VALUE,
                        secondPosition != null ? secondPosition : Integer.MAX_VALUE);
                return result != 0 ? result : Integer.compare(first.index, second.index);
            }
        }
    }
}
