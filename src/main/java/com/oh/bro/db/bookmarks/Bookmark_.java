package com.oh.bro.db.bookmarks;

import com.jp.adblock.obfuscated.BookmarkIdGetter;
import com.jp.adblock.obfuscated.EntityCursorFactory;
import com.jp.adblock.obfuscated.EntityDefinition;
import com.jp.adblock.obfuscated.EntityIdGetter;
import com.jp.adblock.obfuscated.EntityProperty;

import java.util.Date;

/**
 * Schema description of Bookmark. Property ids are the keys the cursor writes under and must stay
 * the same for data already stored.
 */
public final class Bookmark_ implements EntityDefinition {
    public static final String __DB_NAME = "Bookmark";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "Bookmark";
    public static final Class<Bookmark> __ENTITY_CLASS = Bookmark.class;
    /**
     * Built before __INSTANCE exists. This works only because the Factory constructor reads
     * nothing from this class.
     */
    public static final EntityCursorFactory __CURSOR_FACTORY = new BookmarkCursor.Factory();
    static final BookmarkIdGetter __ID_GETTER = new BookmarkIdGetter();
    /**
     * Must stay above the static block, which passes __INSTANCE to every property. Java runs
     * static initializers in textual order.
     */
    public static final Bookmark_ __INSTANCE = new Bookmark_();
    public static final EntityProperty id;
    public static final EntityProperty url;
    public static final EntityProperty type;
    public static final EntityProperty uid;
    public static final EntityProperty parentUid;
    public static final EntityProperty position;

    public static final EntityProperty title;
    public static final EntityProperty created;
    public static final EntityProperty[] __ALL_PROPERTIES;
    public static final EntityProperty __ID_PROPERTY;

    @Override
    public EntityProperty[] getAllProperties() {
        return __ALL_PROPERTIES;
    }


    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Bookmark> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public EntityCursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public EntityIdGetter getIdGetter() {
        return __ID_GETTER;
    }

    public EntityProperty getIdProperty() {
        return __ID_PROPERTY;
    }

    static {
        // Property ids are not in field order here, with title 1, created 4 and id 6. Keep each
        // number with its field.
        id = new EntityProperty(__INSTANCE, 6);

        url = new EntityProperty(__INSTANCE, 2, String.class, "url", "url");

        type = new EntityProperty(__INSTANCE, 9, int.class, "type", "type");

        uid = new EntityProperty(__INSTANCE, 10, String.class, "uid", "uid");

        parentUid = new EntityProperty(__INSTANCE, 11, String.class, "parentUid", "parentUid");

        position = new EntityProperty(__INSTANCE, 8, int.class, "position", "position");

        title = new EntityProperty(__INSTANCE, 1, String.class, "title", "title");

        created = new EntityProperty(__INSTANCE, 4, Date.class, "created", "created");

        // Listed in declaration order, not id order.
        __ALL_PROPERTIES = new EntityProperty[]{
                id,
                url,
                type,
                uid,
                parentUid,
                position,
                title,
                created
        };

        __ID_PROPERTY = id;
    }
}
