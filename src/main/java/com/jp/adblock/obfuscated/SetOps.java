/*
 * Set helpers for removing one element, removing a set of elements, adding elements and building
 * sets from varargs. Most of them fill a LinkedHashSet, so results keep the iteration order of the
 * input. Capacities are taken from MapFactory.mapCapacity, sized by the expected element count.
 */
package com.jp.adblock.obfuscated;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetOps {

    public static LinkedHashSet minusElement(Set set, Object value) {
        set.getClass();
        LinkedHashSet result = new LinkedHashSet(MapFactory.mapCapacity(set.size()));
        boolean removed = false;
        for (Object obj : set) {
            boolean shouldKeep = true;
            // Only the first element equal to value is dropped, because the removed flag blocks
            // any later match. An absent value gives a full copy. Example: {a, b, c} minus b gives
            // {a, c}.
            if (!removed && ObjectUtils.areEqual(obj, value)) {
                removed = true;
                shouldKeep = false;
            }
            if (shouldKeep) {
                result.add(obj);
            }
        }
        return result;
    }

    public static Set minus(Set other, HashSet elements) {
        other.getClass();
        // With nothing to remove, the result is CollectionUtils.copyToSet of other.
        if (elements.isEmpty()) {
            return CollectionUtils.copyToSet(other);
        }
        if (elements instanceof Set) {
            // Membership is tested for each element of other, so the result keeps other's order.
            LinkedHashSet result = new LinkedHashSet();
            for (Object obj : other) {
                if (!((Set) elements).contains(obj)) {
                    result.add(obj);
                }
            }
            return result;
        }

        LinkedHashSet result = new LinkedHashSet(other);
        result.removeAll(elements);
        return result;
    }

    public static Set linkedSetOf(Object... elements) {
        LinkedHashSet result = new LinkedHashSet(MapFactory.mapCapacity(elements.length));
        ArrayUtils.addAllTo(elements, result);
        return result;
    }

    public static LinkedHashSet plusAll(Set set, Iterable elements) {
        // When elements is a Collection, its size is added to the set's size to get the capacity;
        // otherwise the capacity is twice the set's size. Example: a set of 3 plus a 4-element
        // list gives 7; a set of 3 plus a plain iterable gives 6.
        Object other = elements instanceof Collection ? ((Collection) elements).size() : null;
        int capacity = other != null ? set.size() + ((Number) other).intValue() : set.size() << 1;
        int mapCapacity = MapFactory.mapCapacity(capacity);

        LinkedHashSet result = new LinkedHashSet(mapCapacity);
        result.addAll(set);
        kotlin.collections.CollectionsKt.addAll(result, elements);
        return result;
    }

    /** The elements as a read-only set, in argument order; see setOfOrEmpty. */
    public static Set setOf(Object... elements) {
        return setOfOrEmpty(elements);
    }

    public static Set setOfOrEmpty(Object... elements) {
        int length = elements.length;
        // Zero elements give Kotlin's empty set and one gives BrowserUtils2's singleton. Two or
        // more fill a LinkedHashSet in argument order, so a duplicate keeps its first position.
        if (length == 0) {
            return kotlin.collections.SetsKt.emptySet();
        }
        if (length != 1) {
            LinkedHashSet result = new LinkedHashSet(MapFactory.mapCapacity(elements.length));
            ArrayUtils.addAllTo(elements, result);
            return result;
        }
        return BrowserUtils2.singletonSet(elements[0]);
    }
}
