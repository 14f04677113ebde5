/*
 * Maps BookmarkEntity objects onto ObjectBox's native cursor. The nested Factory creates an
 * instance for a transaction, and the static offsets hold property ids taken from BookmarkEntity_.
 * put sends each field under its id through two native collect calls, then writes the id the store
 * returns back into the entity.
 */
package com.oh.bro.data.objectbox;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import java.util.Date;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Cursor implementation for "BookmarkEntity".
 */
public final class BookmarkEntityCursor extends Cursor<BookmarkEntity> {

    /**
     * Handed to ObjectBox through BookmarkEntity_.__CURSOR_FACTORY; each call wraps the given
     * native cursor handle in a new instance.
     */
    static final class Factory implements CursorFactory<BookmarkEntity> {
        public Factory() {}

        @Override
        public Cursor<BookmarkEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookmarkEntityCursor(tx, cursor, boxStore);
        }
    }

    public static final IdGetter<BookmarkEntity> idGetter = BookmarkEntity_.__ID_GETTER;

    /**
     * These are property ids, not ordinals: with the values in BookmarkEntity_, title is 1, url 2,
     * created 4, position 8, type 9, uid 10 and parentUid 11.
     */
    public static final int titleOffset = BookmarkEntity_.title.id;
    public static final int urlOffset = BookmarkEntity_.url.id;
    public static final int createdOffset = BookmarkEntity_.created.id;
    public static final int positionOffset = BookmarkEntity_.position.id;
    public static final int typeOffset = BookmarkEntity_.type.id;
    public static final int uidOffset = BookmarkEntity_.uid.id;
    public static final int parentUidOffset = BookmarkEntity_.parentUid.id;

    public BookmarkEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookmarkEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BookmarkEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * Writes the four strings in a first call and the date and ints with the id in the last one,
     * which returns the stored id. A null value is sent with property id 0 so it is left unset.
     */
    @Override
    public final long put(BookmarkEntity entity) {
        String title = entity.getTitle();
        String url = entity.getUrl();
        String uid = entity.getUid();
        String parentUid = entity.getParentUid();
        // PUT_FLAG_FIRST starts the object, with 0 in the id slot; the strings go first, and the
        // numeric fields follow in the completing call.
        collect400000(cursor, 0L, PUT_FLAG_FIRST, title != null ? titleOffset : 0, title,
                url != null ? urlOffset : 0, url, uid != null ? uidOffset : 0, uid,
                parentUid != null ? parentUidOffset : 0, parentUid);
        Date created = entity.getCreated();
        // position and type always carry their offsets, so zero values are written too; created
        // goes as milliseconds since the epoch, and the unused fourth slot has id 0.
        long newId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                created != null ? createdOffset : 0, created != null ? created.getTime() : 0L,
                positionOffset, entity.getPosition(), typeOffset, entity.getType(), 0, 0L);
        // Writing the returned id back makes a later put of the same object update it instead of
        // inserting a copy.
        entity.setId(newId);
        return newId;
    }
}
