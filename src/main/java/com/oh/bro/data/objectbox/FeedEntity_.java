/*
 * Describes FeedEntity to ObjectBox. Every EntityInfo getter returns a static constant built once
 * at class load: the entity id, the names, the class, the cursor factory and the ordered property
 * list.
 */
package com.oh.bro.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata tying FeedEntity to its cursor and property ids.
 */
public final class FeedEntity_ implements EntityInfo<FeedEntity> {
    public static final String __DB_NAME = "FeedEntity";
    public static final int __ENTITY_ID = 23;
    public static final String __ENTITY_NAME = "FeedEntity";
    public static final Class<FeedEntity> __ENTITY_CLASS = FeedEntity.class;
    public static final CursorFactory<FeedEntity> __CURSOR_FACTORY = new FeedEntityCursor.Factory();
    static final IdGetter<FeedEntity> __ID_GETTER = FeedEntity::getId;
    /**
     * Must stay after __CURSOR_FACTORY and __ID_GETTER and before the Property fields that take it
     * as their owner. Static fields initialize in textual order, so moving it below them would
     * hand them a null owner.
     */
    public static final FeedEntity_ __INSTANCE = new FeedEntity_();
    /**
     * After the owner come the position in __ALL_PROPERTIES, the property id, the type, the name,
     * the id flag and the stored name. id is the only property flagged true; url sits at position
     * 1 with id 2, which FeedEntityCursor.urlIndex reads.
     */
    public static final Property<FeedEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<FeedEntity> url = new Property<>(__INSTANCE, 1, 2, String.class, "url", false, "url");
    public static final Property<FeedEntity> title = new Property<>(__INSTANCE, 2, 3, String.class, "title", false, "title");
    public static final Property<FeedEntity> enabled = new Property<>(__INSTANCE, 3, 4, boolean.class, "enabled", false, "enabled");
    public static final Property<FeedEntity>[] __ALL_PROPERTIES = new Property[] {id, url, title, enabled};
    public static final Property<FeedEntity> __ID_PROPERTY = id;

    /**
     * Repeats the literal in __ENTITY_ID, just as getEntityName and getDbName repeat their name
     * constants, so a change must be made in both places.
     */
    public final int getEntityId() {
        return 23;
    }

    public final String getEntityName() {
        return "FeedEntity";
    }

    @Override
    public final Class<FeedEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public final String getDbName() {
        return "FeedEntity";
    }

    @Override
    public final CursorFactory<FeedEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final IdGetter<FeedEntity> getIdGetter() {
        return __ID_GETTER;
    }

    public final Property<FeedEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public final Property<FeedEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
}
