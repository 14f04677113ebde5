// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): a query condition, tested in Java against a
// stored row (its values by property id).
package io.objectbox.query;

import java.util.Map;

/** A condition on a box's rows. */
public interface QueryCondition<T> {
    /** Whether the row (values by property id) meets the condition. */
    boolean test(Map<Integer, Object> row);

    /**
     * There is no and() here, unlike ObjectBox's condition.
     */
    default QueryCondition<T> or(QueryCondition<T> other) {
        return row -> test(row) || other.test(row);
    }
}
