package com.oh.bro.data.objectbox;

import com.jp.adblock.obfuscated.EntityCursorFactory;
import com.jp.adblock.obfuscated.EntityDescriptor;
import com.jp.adblock.obfuscated.EntityProperty;
import com.jp.adblock.obfuscated.MarkerInterface7;
import com.jp.adblock.obfuscated.NoOpListener;

import java.util.Date;

@SuppressWarnings("all")
public final class BookmarkEntity_ implements EntityDescriptor {

    /**
     * __ENTITY_NAME is an alias of this name, so both change together.
     */
    public static final String __DB_NAME = "BookmarkEntity";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = __DB_NAME;

    public static final Class<BookmarkEntity> __ENTITY_CLASS = BookmarkEntity.class;

    /**
     * Creating the nested Factory does not initialise BookmarkEntityCursor, whose static offsets
     * read this class's properties.
     */
    public static final EntityCursorFactory __CURSOR_FACTORY = new BookmarkEntityCursor.Factory();

    static final NoOpListener __ID_GETTER = new NoOpListener();

    public static final BookmarkEntity_ __INSTANCE = new BookmarkEntity_();

    /**
     * The number passed to each property becomes its property id. Here the ids are 6, 1, 2, 4, 8,
     * 9, 10 and 11 and are not consecutive.
     */
    public static final EntityProperty id = new EntityProperty(6);

    public static final EntityProperty title = new EntityProperty(1, String.class, "title", "title");

    public static final EntityProperty url = new EntityProperty(2, String.class, "url", "url");

    public static final EntityProperty created = new EntityProperty(4, Date.class, "created", "created");

    public static final EntityProperty position = new EntityProperty(8, int.class, "position", "position");

    public static final EntityProperty type = new EntityProperty(9, int.class, "type", "type");

    public static final EntityProperty uid = new EntityProperty(10, String.class, "uid", "uid");

    public static final EntityProperty parentUid = new EntityProperty(11, String.class, "parentUid", "parentUid");

    /**
     * Static fields initialise in textual order, so this array must come after the properties or
     * it would hold nulls.
     */
    public static final EntityProperty[] __ALL_PROPERTIES = new EntityProperty[] {
            id,
            title,
            url,
            created,
            position,
            type,
            uid,
            parentUid
    };

    /**
     * The id property is also the first entry of __ALL_PROPERTIES.
     */
    public static final EntityProperty __ID_PROPERTY = id;

    @Override
    public EntityProperty[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public EntityProperty getIdProperty() {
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
    public EntityCursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public MarkerInterface7 getIdGetter() {
        return __ID_GETTER;
    }
}
