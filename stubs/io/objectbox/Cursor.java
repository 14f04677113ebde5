// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml). An entity's cursor (written beside its entity)
// sends the values of one object through the collect calls, each value under its property id (0
// skips the slot); the stand-in gathers them and stores them as one row of the entity's box.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Writes objects of one entity into its box; the entity's own subclass says which values. */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    private static final AtomicLong handles = new AtomicLong();
    /** The cursors being written through, by the handle the collect calls name them with. */
    private static final Map<Long, Cursor<?>> open = new ConcurrentHashMap<>();

    protected final long cursor;
    private final EntityInfo<T> entityInfo;
    private final BoxStore boxStore;
    private final Map<Integer, Object> values = new HashMap<>();

    /**
     * The transaction is dropped here, where ObjectBox's cursor keeps it and writes within it.
     */
    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStore = boxStore;
    }

    public abstract long getId(T entity);

    /** Writes entity (0 as its id adds it) and returns its id. */
    public abstract long put(T entity);

    /** Puts entity through a new cursor of its entity, for Box. */
    static <T> long write(BoxStore store, EntityInfo<T> info, T entity) {
        long handle = handles.incrementAndGet();
        // Each object gets a new cursor and handle and a null transaction, where ObjectBox's Box
        // reuses a cursor of its write transaction.
        Cursor<T> cursor = info.getCursorFactory().createCursor(null, handle, store);
        open.put(handle, cursor);
        try {
            return cursor.put(entity);
        } finally {
            open.remove(handle);
        }
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBytes, byte[] valueBytes, int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idLong3, long valueLong3, int idInt1, int valueInt1, int idInt2, int valueInt2,
            int idInt3, int valueInt3, int idFloat, float valueFloat, int idDouble, double valueDouble) {
        Cursor<?> c = start(cursor, flags);
        c.value(idStr1, valueStr1);
        c.value(idStr2, valueStr2);
        c.value(idStr3, valueStr3);
        c.value(idBytes, valueBytes);
        c.value(idLong1, valueLong1);
        c.value(idLong2, valueLong2);
        c.value(idLong3, valueLong3);
        c.value(idInt1, (long) valueInt1);
        c.value(idInt2, (long) valueInt2);
        c.value(idInt3, (long) valueInt3);
        c.value(idFloat, (double) valueFloat);
        c.value(idDouble, valueDouble);
        return c.finish(keyIfComplete, flags);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idStr4, String valueStr4) {
        Cursor<?> c = start(cursor, flags);
        c.value(idStr1, valueStr1);
        c.value(idStr2, valueStr2);
        c.value(idStr3, valueStr3);
        c.value(idStr4, valueStr4);
        return c.finish(keyIfComplete, flags);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idLong4, long valueLong4) {
        Cursor<?> c = start(cursor, flags);
        c.value(idLong1, valueLong1);
        c.value(idLong2, valueLong2);
        c.value(idLong3, valueLong3);
        c.value(idLong4, valueLong4);
        return c.finish(keyIfComplete, flags);
    }

    private static Cursor<?> start(long cursor, int flags) {
        Cursor<?> c = open.get(cursor);
        if ((flags & PUT_FLAG_FIRST) != 0) {
            c.values.clear();
        }
        return c;
    }

    /** Keeps a set value under its property id; whole numbers come as Long, fractions as Double. */
    private void value(int propertyId, Object value) {
        if (propertyId != 0 && value != null) {
            values.put(propertyId, value);
        }
    }

    /** The last call of a put stores the row and returns its id; earlier calls return 0. */
    private long finish(long id, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        // The row is kept as a map of property id to value in the box, where ObjectBox encodes the
        // object into its native database.
        return boxStore.boxFor(entityInfo.getEntityClass()).putRow(id, new HashMap<>(values));
    }
}
