// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml): one stored property of an entity, named in
// queries by its `_` class.
package io.objectbox;

import io.objectbox.query.PropertyQueryCondition;
import io.objectbox.query.QueryBuilder.StringOrder;

import java.util.Locale;

/** A property: its id (the key cursors write its value under), Java type and field name. */
public class Property<T> {
    public final int id;
    public final Class<?> type;
    public final String name;

    /**
     * Entity, ordinal, isId and dbName are dropped here, where ObjectBox's Property keeps them as
     * public fields.
     */
    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
            String dbName) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    /** Rows whose string value equals value. */
    public PropertyQueryCondition<T> equal(String value, StringOrder order) {
        return row -> {
            Object stored = row.get(id);
            return stored != null && (order == StringOrder.CASE_SENSITIVE
                    ? stored.equals(value) : ((String) stored).equalsIgnoreCase(value));
        };
    }

    /** Rows whose string value holds value. */
    public PropertyQueryCondition<T> contains(String value, StringOrder order) {
        return row -> {
            Object stored = row.get(id);
            if (stored == null) {
                return false;
            }
            return order == StringOrder.CASE_SENSITIVE ? ((String) stored).contains(value)
                    : ((String) stored).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
        };
    }
}
