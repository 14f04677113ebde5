/*
 * Static metadata describing SpeedDialEntity to ObjectBox: entity name and id 21, the class, the
 * id getter, the cursor factory and five properties. SpeedDialEntityCursor reads the property ids
 * from here to index its writes. The getters return the static fields, apart from getEntityId,
 * getEntityName and getDbName, which return the literals 21 and "SpeedDialEntity" directly.
 */
package com.oh.bro.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class SpeedDialEntity_ implements EntityInfo<SpeedDialEntity> {
    public static final String __DB_NAME = "SpeedDialEntity";
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "SpeedDialEntity";
    public static final Class<SpeedDialEntity> __ENTITY_CLASS = SpeedDialEntity.class;
    public static final CursorFactory<SpeedDialEntity> __CURSOR_FACTORY = new SpeedDialEntityCursor.Factory();
    /**
     * Reads the id straight from the entity getter. SpeedDialEntityCursor also exposes it as
     * idGetter.
     */
    static final IdGetter<SpeedDialEntity> __ID_GETTER = SpeedDialEntity::getId;
    /**
     * Static fields initialise in text order. __INSTANCE must come before the Property fields, or
     * they would receive null as their entity info.
     */
    public static final SpeedDialEntity_ __INSTANCE = new SpeedDialEntity_();
    /**
     * The Property arguments are owner, ordinal, property id, Java type, name, id flag and
     * database name. Only id has the id flag true. The ids 1 to 5 are what the cursor uses as slot
     * indexes.
     */
    public static final Property<SpeedDialEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<SpeedDialEntity> url = new Property<>(__INSTANCE, 1, 2, String.class, "url", false, "url");
    public static final Property<SpeedDialEntity> title = new Property<>(__INSTANCE, 2, 3, String.class, "title", false, "title");
    public static final Property<SpeedDialEntity> created = new Property<>(__INSTANCE, 3, 4, Date.class, "created", false, "created");
    public static final Property<SpeedDialEntity> position = new Property<>(__INSTANCE, 4, 5, int.class, "position", false, "position");
    /**
     * Array order matches the ordinals 0 to 4.
     */
    public static final Property<SpeedDialEntity>[] __ALL_PROPERTIES = new Property[] {id, url, title, created, position};
    public static final Property<SpeedDialEntity> __ID_PROPERTY = id;

    public final int getEntityId() {
        return 21;
    }

    public final String getEntityName() {
        return "SpeedDialEntity";
    }

    @Override
    public final Class<SpeedDialEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public final String getDbName() {
        return "SpeedDialEntity";
    }

    @Override
    public final CursorFactory<SpeedDialEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final IdGetter<SpeedDialEntity> getIdGetter() {
        return __ID_GETTER;
    }

    public final Property<SpeedDialEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public final Property<SpeedDialEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
}
