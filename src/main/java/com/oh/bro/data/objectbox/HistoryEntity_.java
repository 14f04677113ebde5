/*
 * Static ObjectBox metadata for HistoryEntity: entity id 2, five properties with ordinals 0 to 4
 * and property ids 1 to 5, and the cursor factory and id getter ObjectBox uses for this entity.
 * HistoryEntityCursor takes its field offsets from the property ids declared here.
 */
package com.oh.bro.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;


import java.util.Date;

@SuppressWarnings("all")
public final class HistoryEntity_ implements EntityInfo<HistoryEntity> {

    public static final String __DB_NAME = "HistoryEntity";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = __DB_NAME;

    public static final Class<HistoryEntity> __ENTITY_CLASS = HistoryEntity.class;

    /**
     * One factory instance serves every cursor request for this entity.
     */
    public static final CursorFactory<HistoryEntity> __CURSOR_FACTORY = new HistoryEntityCursor.Factory();

    static final IdGetter<HistoryEntity> __ID_GETTER = HistoryEntity::getId;

    /**
     * Must be initialized before the Property fields, which all take it as their owner.
     */
    public static final HistoryEntity_ __INSTANCE = new HistoryEntity_();

    /**
     * The only property flagged as the id; its ordinal is 0 and its property id 1.
     */
    public static final Property<HistoryEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<HistoryEntity> title = new Property<>(__INSTANCE, 1, 2, String.class, "title", false, "title");

    public static final Property<HistoryEntity> url = new Property<>(__INSTANCE, 2, 3, String.class, "url", false, "url");

    public static final Property<HistoryEntity> created = new Property<>(__INSTANCE, 3, 4, Date.class, "created", false, "created");

    public static final Property<HistoryEntity> frecency = new Property<>(__INSTANCE, 4, 5, double.class, "frecency", false, "frecency");

    /**
     * In ordinal order, matching the declarations above.
     */
    public static final Property<HistoryEntity>[] __ALL_PROPERTIES = new Property[] {
            id,
            title,
            url,
            created,
            frecency
    };

    public static final Property<HistoryEntity> __ID_PROPERTY = id;

    @Override
    public Property<HistoryEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<HistoryEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<HistoryEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<HistoryEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<HistoryEntity> getIdGetter() {
        return __ID_GETTER;
    }
}
