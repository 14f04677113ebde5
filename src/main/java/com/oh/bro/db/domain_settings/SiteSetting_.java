/*
 * Describes the SiteSetting entity to ObjectBox, supplying the metadata SiteSettingCursor relies
 * on: names, entity id 22, cursor factory, id getter and one Property for each of the four
 * persisted fields. Here the ordinal and the property id differ by one, so site has ordinal 1 and
 * property id 2, and the cursor writes it under 2.
 */
package com.oh.bro.db.domain_settings;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;


public final class SiteSetting_ implements EntityInfo<SiteSetting> {
    public static final String __DB_NAME = "SiteSetting";
    public static final int __ENTITY_ID = 22;
    public static final String __ENTITY_NAME = "SiteSetting";
    public static final Class<SiteSetting> __ENTITY_CLASS = SiteSetting.class;
    public static final CursorFactory<SiteSetting> __CURSOR_FACTORY = new SiteSettingCursor.Factory();
    static final IdGetter<SiteSetting> __ID_GETTER = SiteSetting::getId;
    /**
     * Declared before the Property fields because each is built with it as owner, and static
     * fields initialise in textual order.
     */
    public static final SiteSetting_ __INSTANCE = new SiteSetting_();
    public static final Property<SiteSetting> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<SiteSetting> site = new Property<>(__INSTANCE, 1, 2, String.class, "site", false, "site");
    public static final Property<SiteSetting> zoom = new Property<>(__INSTANCE, 2, 3, int.class, "zoom", false, "zoom");
    public static final Property<SiteSetting> allowAds = new Property<>(__INSTANCE, 3, 4, boolean.class, "allowAds", false, "allowAds");

    /**
     * Ordered by ordinal, so each property's ordinal is its index in this array.
     */
    public static final Property<SiteSetting>[] __ALL_PROPERTIES = new Property[]{id, site, zoom, allowAds};
    /**
     * Only id is flagged as the id property, matching __ID_GETTER.
     */
    public static final Property<SiteSetting> __ID_PROPERTY = id;

    @Override
    public Property<SiteSetting>[] getAllProperties() {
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
    public CursorFactory<SiteSetting> getCursorFactory() {
        return __CURSOR_FACTORY;
    }


    @Override
    public IdGetter<SiteSetting> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<SiteSetting> getIdProperty() {
        return __ID_PROPERTY;
    }
}
