// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): gathers a query's conditions (all must hold)
// and its order, evaluated in Java by Query.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Builds a query on one box. */
public class QueryBuilder<T> {
    /** Order flag: highest value first. */
    public static final int DESCENDING = 1;

    /** How strings are compared. */
    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private final Box<T> box;
    private final List<QueryCondition<T>> conditions = new ArrayList<>();
    private Comparator<Map<Integer, Object>> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> apply(QueryCondition<T> condition) {
        conditions.add(condition);
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return apply(property.equal(value, order));
    }

    public QueryBuilder<T> greaterOrEqual(Property<T> property, long value) {
        return apply(row -> row.get(property.id) instanceof Number && ((Number) row.get(property.id)).longValue() >= value);
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return order(property, DESCENDING);
    }

    /** Orders by the property, nulls lowest; an earlier order comes first, a later one breaks its ties. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public QueryBuilder<T> order(Property<T> property, int flags) {
        Comparator<Map<Integer, Object>> next = Comparator.comparing(row -> (Comparable) row.get(property.id),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        // Only DESCENDING is read; strings sort case-sensitively by natural order here, where
        // ObjectBox ignores case unless its CASE_SENSITIVE flag is set.
        if ((flags & DESCENDING) != 0) {
            next = next.reversed();
        }
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    public Query<T> build() {
        // The builder stays usable after build here, where ObjectBox's build closes it.
        return new Query<>(box, new ArrayList<>(conditions), order);
    }
}
