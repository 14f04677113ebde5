/*
 * Writes FeedEntity rows for ObjectBox. FeedEntity_ hands out the nested Factory, which builds one
 * cursor per transaction. put flattens the entity into a single native collect call keyed by the
 * property ids from FeedEntity_, then stores the returned id back on the entity.
 */
package com.oh.bro.data.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FeedEntityCursor extends Cursor<FeedEntity> {
    public static final IdGetter<FeedEntity> idGetter = FeedEntity_.__ID_GETTER;
    /** The property ids declared in FeedEntity_ (url 2, title 3, enabled 4). */
    public static final int urlIndex = FeedEntity_.url.id;
    public static final int titleIndex = FeedEntity_.title.id;
    public static final int enabledIndex = FeedEntity_.enabled.id;

    /**
     * Stateless; FeedEntity_ keeps one shared instance as __CURSOR_FACTORY.
     */
    static final class Factory implements CursorFactory<FeedEntity> {
        public Factory() {}

        @Override
        public Cursor<FeedEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FeedEntityCursor(tx, cursor, boxStore);
        }
    }

    public FeedEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, FeedEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FeedEntity entity) {
        return entity.getId();
    }

    @Override
    public final long put(FeedEntity entity) {
        String url = entity.getUrl();
        // A zero index skips that slot, so a null url or title is left unwritten.
        int urlSlot = url != null ? urlIndex : 0;
        String title = entity.getTitle();
        int titleSlot = title != null ? titleIndex : 0;
        // The call takes fixed index and value pairs grouped by value type, and unused pairs get
        // index 0. enabled travels as an int, 1 for true and 0 for false. The returned id is
        // written back so a later put of the same object reuses it.
        long newId = Cursor.collect313311(this.cursor, entity.getId(), 3, urlSlot, url, titleSlot, title, 0, null, 0, null,
                0, 0L, 0, 0L, 0, 0L, enabledIndex, entity.getEnabled() ? 1 : 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        entity.setId(newId);
        return newId;
    }
}
