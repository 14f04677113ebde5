/*
 * Writes History objects into the ObjectBox store for a transaction. put reads url, title and
 * created from the object and pairs each non-null value with its property id from History_. It
 * hands everything to a single native collect call and writes the returned id back into the
 * object. The static index fields are read from History_ when this class initialises, so History_
 * must have built its properties before a cursor is used. The Factory is what History_ exposes so
 * the store can create this cursor for a transaction.
 */
package com.oh.bro.db.history;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class HistoryCursor extends Cursor<History> {
    public static final IdGetter<History> idGetter = History_.__ID_GETTER;
    public final static int urlIndex = History_.url.id;
    public final static int titleIndex = History_.title.id;
    public final static int createdIndex = History_.created.id;

    public HistoryCursor(final Transaction tx, final long cursor, final BoxStore boxStore) {
        super(tx, cursor, History_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(final History obj) {
        final History history = (History)obj;
        final IdGetter<History> idGetter = HistoryCursor.idGetter;
        idGetter.getClass();
        return history.getId();
    }

    @Override
    public final long put(final History obj) {
        final History history = (History)obj;
        final String url = history.getUrl();
        // A null url is sent with index 0 and a null value, so the property is left unset rather
        // than written as empty.
        final int n = (url != null) ? HistoryCursor.urlIndex : 0;
        final String title = history.getTitle();
        final int n2 = (title != null) ? HistoryCursor.titleIndex : 0;
        final Date created = history.getCreated();
        final int n3 = (created != null) ? HistoryCursor.createdIndex : 0;
        final long id = history.getId();
        // created is stored as epoch milliseconds; a null date leaves both its index and its value
        // at 0, so nothing is written for it.
        final long getTime = (n3 != 0) ? created.getTime() : 0;
        // Writes all properties in one native call; a property index of 0 means "not set".
        final long longCollect313311 = Cursor.collect313311(this.cursor, id, 3, n, url, n2, title, 0, null, 0, null, n3, getTime, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // Writing the returned id back means an object saved with id 0 now carries its assigned
        // id, so a later put of the same object updates that record.
        history.setId(longCollect313311);
        return longCollect313311;
    }

    public static final class Factory implements CursorFactory<History>
    {
        @Override
        public Cursor<History> createCursor(final Transaction transaction, final long n, final BoxStore boxStore) {
            return new HistoryCursor(transaction, n, boxStore);
        }
    }
}
