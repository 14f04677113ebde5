/*
 * Writes Bookmark objects into the ObjectBox store, splitting each put into two native calls: one
 * for the four string fields and one for the date and the two ints. The index constants are the
 * property ids taken from Bookmark_. Factory lets the store create this cursor for each
 * transaction.
 */
package com.oh.bro.db.bookmarks;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class BookmarkCursor extends Cursor<Bookmark> {
    public static final IdGetter<Bookmark> idGetter = Bookmark_.__ID_GETTER;
    public static final int urlIndex = Bookmark_.url.id;
    public static final int typeIndex = Bookmark_.type.id;
    public static final int uidIndex = Bookmark_.uid.id;
    public static final int parentUidIndex = Bookmark_.parentUid.id;
    public static final int positionIndex = Bookmark_.position.id;
    public static final int titleIndex = Bookmark_.title.id;
    public static final int createdIndex = Bookmark_.created.id;

    public BookmarkCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Bookmark_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Bookmark object) {
        Bookmark entity = (Bookmark) object;
        idGetter.getClass();
        return entity.getId();
    }

    /**
     * A null string or date gets property index 0, which makes the native call skip that slot, so
     * nulls are not written. The first call starts the put with id 0 and flag 1. The second passes
     * the entity id with flag 2 to complete it and returns the final id, which a new bookmark with
     * id 0 receives from the store.
     */
    @Override
    public final long put(Bookmark object) {
        Bookmark entity = (Bookmark) object;
        String url = entity.getUrl();
        int urlId = url != null ? urlIndex : 0;
        String uid = entity.getUid();
        int uidId = uid != null ? uidIndex : 0;
        // Reads through the getters rather than the fields, so an empty parentUid is stored as
        // ROOT_FOLDER_ID and a missing uid is generated before it is stored.
        String parentUid = entity.getParentUid();
        int parentUidId = parentUid != null ? parentUidIndex : 0;
        String title = entity.getTitle();
        int titleId = title != null ? titleIndex : 0;
        Cursor.collect400000(this.cursor, 0, 1,
                urlId, url, uidId, uid, parentUidId, parentUid, titleId, title);

        Date created = entity.getCreated();
        int createdId = created != null ? createdIndex : 0;
        long id = entity.getId();
        // The date is stored as epoch milliseconds from getTime. The trailing 0, 0 fills the
        // unused fourth long slot.
        id = Cursor.collect004000(this.cursor, id, 2, createdId, createdId == 0 ? 0 : created.getTime(),
                typeIndex, entity.getType(),
                positionIndex, (long) entity.getPosition()
                , 0, 0
        );
        // Writes the assigned id back, so a later put of the same object targets that id.
        entity.setId(id);
        return id;
    }

    public static final class Factory implements CursorFactory<Bookmark> {
        public Factory() {
        }

        @Override
        public Cursor<Bookmark> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookmarkCursor(tx, cursor, boxStore);
        }
    }


}
