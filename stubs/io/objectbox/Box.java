// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml). A box keeps its entity's rows in memory, each
// row the values its cursor sent by property id; objects are built back from a row through the
// entity's constructor that takes every property in the order of its `_` class.
package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The stored objects of one entity. Ids count up from 1 and are not handed out twice. */
public class Box<T> {
    final BoxStore store;
    final EntityInfo<T> info;
    /** Rows by id; a row is replaced, never changed, once stored. Guarded by store. */
    final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    /** The highest id handed out. */
    long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public BoxStore getStore() {
        return store;
    }

    public Class<T> getEntityClass() {
        return info.getEntityClass();
    }

    /** Stores entity: id 0 adds it under the next id (set on the entity), another id replaces that row. */
    public long put(T entity) {
        return Cursor.write(store, info, entity);
    }

    /** Stores the entities in one transaction. */
    public void put(Collection<T> entities) {
        store.runInTx(() -> {
            for (T entity : entities) {
                put(entity);
            }
        });
    }

    long putRow(long id, Map<Integer, Object> values) {
        synchronized (store) {
            if (id == 0) {
                id = ++lastId;
            } else {
                // Any id is accepted and lifts lastId past it, so a later put with id 0 gets
                // lastId + 1. ObjectBox instead throws when a new object's id is at or above its
                // id sequence, unless the @Id is assignable.
                lastId = Math.max(lastId, id);
            }
            values.put(info.getIdProperty().id, id);
            rows.put(id, values);
        }
        store.changed(getEntityClass());
        return id;
    }

    public T get(long id) {
        Map<Integer, Object> row;
        synchronized (store) {
            row = rows.get(id);
        }
        return row == null ? null : toEntity(row);
    }

    public List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map<Integer, Object> row : rows()) {
            all.add(toEntity(row));
        }
        return all;
    }

    public long count() {
        synchronized (store) {
            return rows.size();
        }
    }

    public boolean remove(long id) {
        boolean removed;
        synchronized (store) {
            removed = rows.remove(id) != null;
        }
        store.changed(getEntityClass());
        return removed;
    }

    public boolean remove(T entity) {
        return remove(info.getIdGetter().getId(entity));
    }

    public void remove(long... ids) {
        store.runInTx(() -> {
            for (long id : ids) {
                remove(id);
            }
        });
    }

    public void removeAll() {
        synchronized (store) {
            rows.clear();
        }
        store.changed(getEntityClass());
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        return query().apply(condition);
    }

    /** For Query: the rows as they are now, in id order. */
    public List<Map<Integer, Object>> rows() {
        synchronized (store) {
            return new ArrayList<>(rows.values());
        }
    }

    /** For Query: a row's id. */
    public long idOf(Map<Integer, Object> row) {
        return (Long) row.get(info.getIdProperty().id);
    }

    /** For Query: the object a row holds, made with the entity's all-properties constructor. */
    public T toEntity(Map<Integer, Object> row) {
        Property<T>[] properties = info.getAllProperties();
        Class<?>[] types = new Class<?>[properties.length];
        Object[] args = new Object[properties.length];
        for (int i = 0; i < properties.length; i++) {
            types[i] = properties[i].type;
            args[i] = convert(row.get(properties[i].id), types[i]);
        }
        try {
            // getConstructor needs a public constructor whose parameter types match every property
            // exactly and in order, or this throws IllegalStateException. ObjectBox's Java API
            // also builds entities that have only a no-argument constructor.
            return getEntityClass().getConstructor(types).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't make " + getEntityClass().getName(), e);
        }
    }

    /** A stored value (String, byte[], Long or Double) as the property's type; unset is null or 0. */
    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            if (!type.isPrimitive()) {
                return null;
            }
            value = 0L;
        }
        if (type == Date.class) {
            return new Date((Long) value);
        } else if (type == boolean.class || type == Boolean.class) {
            return ((Number) value).longValue() != 0;
        } else if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        } else if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        return value;
    }
}
