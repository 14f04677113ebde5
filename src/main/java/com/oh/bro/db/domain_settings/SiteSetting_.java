package com.oh.bro.db.domain_settings;

import com.jp.adblock.obfuscated.EntityCursorFactory;
import com.jp.adblock.obfuscated.EntityDefinition;
import com.jp.adblock.obfuscated.EntityIdGetter;
import com.jp.adblock.obfuscated.EntityProperty;
import com.jp.adblock.obfuscated.SiteSettingIdGetter;

/**
 * Schema description of SiteSetting. Here property ids run 1 to 4 in field order.
 */
public final class SiteSetting_ implements EntityDefinition {
    public static final String __DB_NAME = "SiteSetting";
    public static final int __ENTITY_ID = 22;
    public static final String __ENTITY_NAME = "SiteSetting";
    public static final Class<SiteSetting> __ENTITY_CLASS = SiteSetting.class;
    public static final EntityCursorFactory __CURSOR_FACTORY = new SiteSettingCursor.Factory();
    static final SiteSettingIdGetter __ID_GETTER = new SiteSettingIdGetter();
    /**
     * Must precede the property fields, whose initializers pass __INSTANCE. Declared below them,
     * it would still be null when read.
     */
    public static final SiteSetting_ __INSTANCE = new SiteSetting_();
    public static final EntityProperty id = new EntityProperty(__INSTANCE, 1);
    public static final EntityProperty site = new EntityProperty(__INSTANCE, 2, String.class, "site", "site");
    public static final EntityProperty zoom = new EntityProperty(__INSTANCE, 3, int.class, "zoom", "zoom");
    public static final EntityProperty allowAds = new EntityProperty(__INSTANCE, 4, boolean.class, "allowAds", "allowAds");

    /**
     * Must follow the property fields, or the array would hold nulls.
     */
    public static final EntityProperty[] __ALL_PROPERTIES = new EntityProperty[]{id, site, zoom, allowAds};
    public static final EntityProperty __ID_PROPERTY = id;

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
    public Class<SiteSetting> getEntityClass() {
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
}
