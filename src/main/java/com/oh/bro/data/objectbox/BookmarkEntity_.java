/*
 * Static ObjectBox metadata for BookmarkEntity. It names the entity, gives its entity id and lists
 * its eight properties with their ordinals and property ids. It also supplies the cursor factory
 * and id getter that ObjectBox uses to create cursors and read ids. BookmarkEntityCursor reads its
 * property ids from here, so these declarations decide under which id each field is stored.
 */
package com.oh.bro.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;


import java.util.Date;

@SuppressWarnings("all")
public final class BookmarkEntity_ implements EntityInfo<BookmarkEntity> {

    public static final String __DB_NAME = "BookmarkEntity";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = __DB_NAME;

    public static final Class<BookmarkEntity> __ENTITY_CLASS = BookmarkEntity.class;

    public static final CursorFactory<BookmarkEntity> __CURSOR_FACTORY = new BookmarkEntityCursor.Factory();

    /**
     * Reads the id through the entity's own getter.
     */
    static final IdGetter<BookmarkEntity> __ID_GETTER = BookmarkEntity::getId;

    /**
     * Created before the Property fields below, which each take it as their owner, so this field
     * must stay above them.
     */
    public static final BookmarkEntity_ __INSTANCE = new BookmarkEntity_();

    /**
     * Arguments are owner, ordinal, property id, type, name, id flag and database name; the id
     * property has ordinal 0 but property id 6, and only it has the flag set.
     */
    public static final Property<BookmarkEntity> id = new Property<>(__INSTANCE, 0, 6, long.class, "id", true, "id");

    public static final Property<BookmarkEntity> title = new Property<>(__INSTANCE, 1, 1, String.class, "title", false, "title");

    public static final Property<BookmarkEntity> url = new Property<>(__INSTANCE, 2, 2, String.class, "url", false, "url");

    public static final Property<BookmarkEntity> created = new Property<>(__INSTANCE, 3, 4, Date.class, "created", false, "created");

    public static final Property<BookmarkEntity> position = new Property<>(__INSTANCE, 4, 8, int.class, "position", false, "position");

    public static final Property<BookmarkEntity> type = new Property<>(__INSTANCE, 5, 9, int.class, "type", false, "type");

    public static final Property<BookmarkEntity> uid = new Property<>(__INSTANCE, 6, 10, String.class, "uid", false, "uid");

    public static final Property<BookmarkEntity> parentUid = new Property<>(__INSTANCE, 7, 11, String.class, "parentUid", false, "parentUid");

    /**
     * Listed in ordinal order, 0 to 7.
     */
    public static final Property<BookmarkEntity>[] __ALL_PROPERTIES = new Property[] {
            id,
            title,
            url,
            created,
            position,
            type,
            uid,
            parentUid
    };

    public static final Property<BookmarkEntity> __ID_PROPERTY = id;

    @Override
    public Property<BookmarkEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<BookmarkEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<BookmarkEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<BookmarkEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<BookmarkEntity> getIdGetter() {
        return __ID_GETTER;
    }
}
