package com.oh.bro.data.objectbox;

import com.jp.adblock.obfuscated.Property;
import com.jp.adblock.obfuscated.EntityInfo;
import com.jp.adblock.obfuscated.NoOpCallback;
import com.jp.adblock.obfuscated.CursorFactory;
import com.jp.adblock.obfuscated.EntityIdGetter;

import java.util.Date;

/**
 * Metadata tying SpeedDialEntity to its cursor and property ids.
 */
public final class SpeedDialEntity_ implements EntityInfo {
    public static final String __DB_NAME = "SpeedDialEntity";
    /**
     * The value must equal what getEntityId and getEntityName report, which are returned as
     * literals and not read from these fields.
     */
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "SpeedDialEntity";
    public static final Class<SpeedDialEntity> __ENTITY_CLASS = SpeedDialEntity.class;
    public static final CursorFactory __CURSOR_FACTORY = new SpeedDialEntityCursor.Factory();
    static final NoOpCallback __ID_GETTER = new NoOpCallback();
    public static final SpeedDialEntity_ __INSTANCE = new SpeedDialEntity_();
    /**
     * Property ids 1 to 5 are the indices the cursor reads; changing one changes which slot a
     * field is written to.
     */
    public static final Property id = new Property(1);
    public static final Property url = new Property(2, String.class, "url", "url");
    public static final Property title = new Property(3, String.class, "title", "title");
    public static final Property created = new Property(4, Date.class, "created", "created");
    public static final Property position = new Property(5, int.class, "position", "position");
    /**
     * The order runs id, url, title, created, position, and id is also exposed as the id property.
     */
    public static final Property[] __ALL_PROPERTIES = {id, url, title, created, position};
    public static final Property __ID_PROPERTY = id;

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
    public final CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final EntityIdGetter getIdGetter() {
        return __ID_GETTER;
    }

    public final Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public final Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
}
