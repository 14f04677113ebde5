package com.oh.bro.data.objectbox;

import com.jp.adblock.obfuscated.EntityCursorFactory;
import com.jp.adblock.obfuscated.NoOpListener;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for "BookmarkEntity".
 */
public final class BookmarkEntityCursor extends Cursor<BookmarkEntity> {

    /**
     * Supplied to the store through BookmarkEntity_.__CURSOR_FACTORY to create cursors for this
     * entity.
     */
    static final class Factory implements EntityCursorFactory {
        public Factory() {}

        @Override
        public Cursor<BookmarkEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookmarkEntityCursor(tx, cursor, boxStore);
        }
    }

    public static final NoOpListener idGetter = BookmarkEntity_.__ID_GETTER;

    /**
     * These values are copied from the property ids in BookmarkEntity_, so a change there changes
     * what the cursor uses.
     */
    public static final byte titleOffset = BookmarkEntity_.title.propertyId;
    public static final byte urlOffset = BookmarkEntity_.url.propertyId;
    public static final byte createdOffset = BookmarkEntity_.created.propertyId;
    public static final byte positionOffset = BookmarkEntity_.position.propertyId;
    public static final byte typeOffset = BookmarkEntity_.type.propertyId;
    public static final byte uidOffset = BookmarkEntity_.uid.propertyId;
    public static final byte parentUidOffset = BookmarkEntity_.parentUid.propertyId;

    public BookmarkEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Binds the cursor to the single BookmarkEntity_ descriptor.
        super(tx, cursor, BookmarkEntity_.__INSTANCE, boxStore);
    }
}
