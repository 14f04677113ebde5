/*
 * Writes SpeedDial objects through ObjectBox. put gathers url, title, created and position, pairs
 * each with its property id, passes them to one native collect call and writes the returned id
 * back onto the object. The property ids and id getter are copied from SpeedDial_ in a static
 * block when the class is first used, so SpeedDial_ must have built its properties by then.
 * Factory is the hook SpeedDial_ exposes so the store can create this cursor for a transaction.
 */
package com.oh.bro.home.speed_dial;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class SpeedDialCursor extends Cursor<SpeedDial> {

    public final static IdGetter<SpeedDial> idGetter;
    public final static int urlIndex;
    public final static int titleIndex;
    public final static int createdIndex;
    public final static int positionIndex;

    public SpeedDialCursor(final Transaction transaction, final long cursor, final BoxStore boxStore) {
        super(transaction, cursor, SpeedDial_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(final SpeedDial entity) {
        final SpeedDial speedDial = (SpeedDial) entity;
        SpeedDialCursor.idGetter.getClass();
        return speedDial.getId();
    }

    @Override
    public final long put(final SpeedDial o) {
        final SpeedDial speedDial = (SpeedDial) o;
        final String url = speedDial.getUrl();
        // Null url or title is sent with index 0, which leaves that property unset.
        final int n = (url != null) ? SpeedDialCursor.urlIndex : 0;
        final String title = speedDial.getTitle();
        final int n2 = (title != null) ? SpeedDialCursor.titleIndex : 0;
        final Date created = speedDial.getCreated();
        final int n3 = (created != null) ? SpeedDialCursor.createdIndex : 0;
        final long id = speedDial.getId();
        // created becomes epoch milliseconds; when it is null, both its index and its value are 0,
        // so nothing is written for it.
        final long getTime = (n3 != 0) ? created.getTime() : 0L;
        // position is a primitive int, so its index is always sent, and it rides in the second
        // long slot next to created.
        final int position = speedDial.getPosition();
        // Writes all properties in one native call; a property index of 0 means "not set".
        final long longCollect313311 = Cursor.collect313311(this.cursor, id, 3, n, url, n2, title, 0, null, 0, null, n3, getTime, SpeedDialCursor.positionIndex, position, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // Storing the returned id on the object makes a later put of the same object update its
        // record instead of adding one.
        speedDial.setId(longCollect313311);
        return longCollect313311;
    }

    static {
        // Reading these from SpeedDial_ ties the write indexes to the property ids declared there:
        // url 2, title 3, created 4, position 5.
        idGetter = SpeedDial_.__ID_GETTER;
        urlIndex = SpeedDial_.url.id;
        titleIndex = SpeedDial_.title.id;
        createdIndex = SpeedDial_.created.id;
        positionIndex = SpeedDial_.position.id;
    }

    public static final class Factory implements CursorFactory<SpeedDial>
    {
        @Override
        public Cursor<SpeedDial> createCursor(final Transaction transaction, final long n, final BoxStore boxStore) {
            return new SpeedDialCursor(transaction, n, boxStore);
        }
    }
}
