/*
 * Writes SpeedDialEntity objects into an ObjectBox store. The Factory builds a cursor for a
 * transaction and native cursor handle. put packs the entity's fields into one native collect
 * call, keyed by the property ids declared in SpeedDialEntity_.
 */
package com.oh.bro.data.objectbox;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class SpeedDialEntityCursor extends Cursor<SpeedDialEntity> {
    public static final IdGetter<SpeedDialEntity> idGetter = SpeedDialEntity_.__ID_GETTER;
    /**
     * These indexes are the property ids from SpeedDialEntity_ (2 to 5). They are read once when
     * the class loads.
     */
    public static final int urlIndex = SpeedDialEntity_.url.id;
    public static final int titleIndex = SpeedDialEntity_.title.id;
    public static final int createdIndex = SpeedDialEntity_.created.id;
    public static final int positionIndex = SpeedDialEntity_.position.id;

    static final class Factory implements CursorFactory<SpeedDialEntity> {
        public Factory() {}

        @Override
        public Cursor<SpeedDialEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SpeedDialEntityCursor(tx, cursor, boxStore);
        }
    }

    public SpeedDialEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, SpeedDialEntity_.__INSTANCE, boxStore);
    }

    @Override // io.objectbox.Cursor
    public final long getId(SpeedDialEntity entity) {
        SpeedDialEntity entity2 = (SpeedDialEntity) (Object) entity;
        return entity2.getId();
    }

    @Override // io.objectbox.Cursor
    public final long put(SpeedDialEntity entity) {
        SpeedDialEntity entity2 = (SpeedDialEntity) entity;
        String url = entity2.getUrl();
        // When url is null, index 0 is passed in place of urlIndex, so this string slot carries no
        // property. The same applies to title and created below.
        int b = url != null ? urlIndex : 0;
        String title = entity2.getTitle();
        int b2 = title != null ? titleIndex : 0;
        Date created = entity2.getCreated();
        int b3 = created != null ? createdIndex : 0;
        long id = entity2.getId();
        // The date is stored as epoch milliseconds. A null date gives 0 here, but with index 0 as
        // well.
        long time = b3 != 0 ? created.getTime() : 0L;
        long position = entity2.getPosition();
        // The url and title fill the two string slots, the date and position fill the first two
        // long slots, and every other slot is zero. The call returns the stored entity's id.
        long collect313311 = Cursor.collect313311(this.cursor, id, 3, b, url, b2, title, 0, null, 0, null, b3, time, positionIndex, position, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Writing the id back lets a caller holding the entity see the id it was stored under.
        entity2.setId(collect313311);
        return collect313311;
    }
}
