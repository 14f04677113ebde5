// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): a built query, run in Java over the box's rows
// each time it is asked (results in id order unless the builder ordered them).
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.reactive.SubscriptionBuilder;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** A query on one box. */
public class Query<T> implements Closeable {
    private final Box<T> box;
    private final List<QueryCondition<T>> conditions;
    private final Comparator<Map<Integer, Object>> order;

    Query(Box<T> box, List<QueryCondition<T>> conditions, Comparator<Map<Integer, Object>> order) {
        this.box = box;
        this.conditions = conditions;
        this.order = order;
    }

    /** The rows that meet every condition, in the query's order. */
    List<Map<Integer, Object>> rows() {
        List<Map<Integer, Object>> rows = new ArrayList<>();
        for (Map<Integer, Object> row : box.rows()) {
            if (conditions.stream().allMatch(condition -> condition.test(row))) {
                rows.add(row);
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }

    public List<T> find() {
        return find(0, Long.MAX_VALUE);
    }

    /** At most limit results, skipping the first offset. */
    public List<T> find(long offset, long limit) {
        List<Map<Integer, Object>> rows = rows();
        List<T> result = new ArrayList<>();
        for (long i = offset; i < rows.size() && result.size() < limit; i++) {
            result.add(box.toEntity(rows.get((int) i)));
        }
        return result;
    }

    public long[] findIds() {
        return rows().stream().mapToLong(box::idOf).toArray();
    }

    public long count() {
        return rows().size();
    }

    public void forEach(QueryConsumer<T> consumer) {
        for (Map<Integer, Object> row : rows()) {
            consumer.accept(box.toEntity(row));
        }
    }

    /** Removes the matching rows; returns how many. */
    public long remove() {
        long[] ids = findIds();
        box.remove(ids);
        return ids.length;
    }

    public PropertyQuery property(Property<T> property) {
        return new PropertyQuery(this, property);
    }

    /** Delivers the results now (unless onlyChanges) and after each change to the box. */
    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(box.getStore(), box.getEntityClass(), this::find);
    }

    /**
     * Frees nothing, as nothing native is held; ObjectBox's close releases the native query.
     */
    @Override
    public void close() {
    }
}
