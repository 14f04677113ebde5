/*
 * Writes HistoryEntity objects into ObjectBox in one native collect call. That call carries every
 * field under its property id from HistoryEntity_, then the returned id is stored back into the
 * entity. The nested Factory is how ObjectBox obtains a cursor for a transaction.
 */
package com.oh.bro.data.objectbox;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Cursor implementation for "HistoryEntity".
 */
public final class HistoryEntityCursor extends Cursor<HistoryEntity> {

    public static final IdGetter<HistoryEntity> idGetter = HistoryEntity_.__ID_GETTER;

    /**
     * Property ids from HistoryEntity_: title 2, url 3, created 4 and frecency 5.
     */
    public static final int titleOffset = HistoryEntity_.title.id;
    public static final int urlOffset = HistoryEntity_.url.id;
    public static final int createdOffset = HistoryEntity_.created.id;
    public static final int frecencyOffset = HistoryEntity_.frecency.id;

    public HistoryEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HistoryEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(HistoryEntity obj0) {
        HistoryEntity obj = (HistoryEntity) obj0;
        idGetter.getClass();
        return obj.getId();
    }

    @Override
    public final long put(HistoryEntity obj0) {
        HistoryEntity entity = (HistoryEntity) obj0;

        String title = entity.getTitle();
        // A null string is sent with id 0, so that property gets no value.
        int titleOffset1 = title != null ? titleOffset : 0;
        String url = entity.getUrl();
        int urlOffset1 = url != null ? urlOffset : 0;
        Date created1 = entity.getCreated();
        int createdOffset1 = created1 != null ? HistoryEntityCursor.createdOffset : 0;
        long id = entity.getId();
        // created is sent as epoch milliseconds; a null date passes 0 under id 0.
        long createdOffset2 = createdOffset1 != 0 ? created1.getTime() : 0;
        int frecencyOffset1 = HistoryEntityCursor.frecencyOffset;
        double frecency = entity.getFrecency();
        // Flags 3 combine first and complete, so this single call writes the whole object. The
        // unused string, bytes, long, int and float slots get id 0, and frecency fills the double
        // slot.
        long id2 = Cursor.collect313311(cursor, id, 3, titleOffset1, title, urlOffset1, url, 0, null, 0, null, createdOffset1, createdOffset2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, frecencyOffset1, frecency);
        // Keeps the entity's id in step with the store, so the next put updates the same object.
        entity.setId(id2);
        return id2;
    }

    static final class Factory implements CursorFactory<HistoryEntity> {
        public Factory() {}

        @Override
        public Cursor<HistoryEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HistoryEntityCursor(tx, cursor, boxStore);
        }
    }
}
