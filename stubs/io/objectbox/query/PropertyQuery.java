// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): one property's values over a query's results.
package io.objectbox.query;

import io.objectbox.Property;

import java.util.Map;

/** A query's results seen through one property. */
public class PropertyQuery {
    private final Query<?> query;
    private final Property<?> property;

    PropertyQuery(Query<?> query, Property<?> property) {
        this.query = query;
        this.property = property;
    }

    /** The highest value among the matching rows (Long.MIN_VALUE when none has one). */
    public long max() {
        // Only max is offered here, out of ObjectBox's property queries such as min and sum.
        long max = Long.MIN_VALUE;
        for (Map<Integer, Object> row : query.rows()) {
            Object value = row.get(property.id);
            if (value != null) {
                max = Math.max(max, ((Number) value).longValue());
            }
        }
        return max;
    }
}
