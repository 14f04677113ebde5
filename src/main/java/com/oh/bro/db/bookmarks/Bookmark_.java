/*
 * Describes the Bookmark entity to ObjectBox: its names, entity id, cursor factory, id getter and
 * one Property per persisted field. Each Property carries an ordinal, which is its place in
 * __ALL_PROPERTIES, and a separate property id. BookmarkCursor reads that property id as the slot
 * index on every put, so title, for example, is written under 1 and url under 2.
 */
package com.oh.bro.db.bookmarks;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;


import java.util.Date;

public final class Bookmark_ implements EntityInfo<Bookmark> {
    public static final String __DB_NAME = "Bookmark";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "Bookmark";
    public static final Class<Bookmark> __ENTITY_CLASS = Bookmark.class;
    public static final CursorFactory<Bookmark> __CURSOR_FACTORY = new BookmarkCursor.Factory();
    static final IdGetter<Bookmark> __ID_GETTER = Bookmark::getId;
    /**
     * Must exist before the static block runs, since every Property below is built with this
     * instance as its owner, and static initialisers run in textual order.
     */
    public static final Bookmark_ __INSTANCE = new Bookmark_();
    public static final Property<Bookmark> id;
    public static final Property<Bookmark> url;
    public static final Property<Bookmark> type;
    public static final Property<Bookmark> uid;
    public static final Property<Bookmark> parentUid;
    public static final Property<Bookmark> position;

    public static final Property<Bookmark> title;
    public static final Property<Bookmark> created;
    public static final Property<Bookmark>[] __ALL_PROPERTIES;
    public static final Property<Bookmark> __ID_PROPERTY;

    @Override
    public Property<Bookmark>[] getAllProperties() {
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
    public CursorFactory<Bookmark> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Bookmark> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<Bookmark> getIdProperty() {
        return __ID_PROPERTY;
    }

    static {
        // The arguments are owner, ordinal, property id, Java type, field name, whether it is the
        // id property, and stored name.
        id = new Property<>(__INSTANCE, 0, 6, long.class, "id", true, "id");

        url = new Property<>(__INSTANCE, 1, 2, String.class, "url", false, "url");

        type = new Property<>(__INSTANCE, 2, 9, int.class, "type", false, "type");

        uid = new Property<>(__INSTANCE, 3, 10, String.class, "uid", false, "uid");

        parentUid = new Property<>(__INSTANCE, 4, 11, String.class, "parentUid", false, "parentUid");

        position = new Property<>(__INSTANCE, 5, 8, int.class, "position", false, "position");

        title = new Property<>(__INSTANCE, 6, 1, String.class, "title", false, "title");

        created = new Property<>(__INSTANCE, 7, 4, Date.class, "created", false, "created");

        // Listed in ordinal order, so each property's ordinal equals its index here, from id at 0
        // to created at 7.
        __ALL_PROPERTIES = new Property[]{
                id,
                url,
                type,
                uid,
                parentUid,
                position,
                title,
                created
        };

        // Only id is flagged as the id property, matching getId and __ID_GETTER.
        __ID_PROPERTY = id;
    }
}
