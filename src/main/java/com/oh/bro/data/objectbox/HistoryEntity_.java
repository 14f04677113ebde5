package com.oh.bro.data.objectbox;

import com.jp.adblock.obfuscated.EmptyMarkerImpl;
import com.jp.adblock.obfuscated.EntityCursorFactory;
import com.jp.adblock.obfuscated.EntityDescriptor;
import com.jp.adblock.obfuscated.EntityProperty;
import com.jp.adblock.obfuscated.MarkerInterface7;

import java.util.Date;

@SuppressWarnings("all")
public final class HistoryEntity_ implements EntityDescriptor {

    public static final String __DB_NAME = "HistoryEntity";

    /**
     * Bookmarks use entity id 1, so each entity keeps a distinct id.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = __DB_NAME;

    public static final Class<HistoryEntity> __ENTITY_CLASS = HistoryEntity.class;

    public static final EntityCursorFactory __CURSOR_FACTORY = new HistoryEntityCursor.Factory();

    static final EmptyMarkerImpl __ID_GETTER = new EmptyMarkerImpl();

    public static final HistoryEntity_ __INSTANCE = new HistoryEntity_();

    /**
     * Property ids run 1 to 5 in field order. HistoryEntityCursor copies them into its offsets.
     */
    public static final EntityProperty id = new EntityProperty(1);

    public static final EntityProperty title = new EntityProperty(2, String.class, "title", "title");

    public static final EntityProperty url = new EntityProperty(3, String.class, "url", "url");

    public static final EntityProperty created = new EntityProperty(4, Date.class, "created", "created");

    public static final EntityProperty frecency = new EntityProperty(5, double.class, "frecency", "frecency");

    /**
     * Static fields initialise in textual order, so this array must follow the properties or it
     * would hold nulls.
     */
    public static final EntityProperty[] __ALL_PROPERTIES = new EntityProperty[] {
            id,
            title,
            url,
            created,
            frecency
    };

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
    public Class<HistoryEntity> getEntityClass() {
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
