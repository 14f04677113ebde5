/*
 * Describes the History entity to ObjectBox: its database name, entity id, Java class, cursor
 * factory, id getter and one Property per stored field. The static block builds the singleton
 * first because every Property is created against it. HistoryCursor reads the property ids from
 * the fields set here to label the values it writes. The overridden getters simply hand these
 * static values back to the store.
 */
package com.oh.bro.db.history;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;


import java.util.Date;

public final class History_ implements EntityInfo<History>
{
    public static final String __DB_NAME = "History";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "History";
    public static final Class<History> __ENTITY_CLASS;
    public static final CursorFactory<History> __CURSOR_FACTORY;
    static final IdGetter<History> __ID_GETTER;
    public static final History_ __INSTANCE;
    public static final Property<History> id;
    public static final Property<History> url;
    public static final Property<History> title;
    public static final Property<History> created;
    public static final Property<History>[] __ALL_PROPERTIES;
    public static final Property<History> __ID_PROPERTY;

    static {
        __ENTITY_CLASS = History.class;
        __CURSOR_FACTORY = new HistoryCursor.Factory();
        __ID_GETTER = History::getId;
        __INSTANCE = new History_();
        // The Property arguments are the owning entity info, ordinal, property id, Java type,
        // name, id flag and database name. The property id, not the ordinal, is what HistoryCursor
        // passes as the write index, so url is written under 3 and title under 2.
        id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        url = new Property<>(__INSTANCE, 1, 3, String.class, "url", false, "url");
        title = new Property<>(__INSTANCE, 2, 2, String.class, "title", false, "title");
        created = new Property<>(__INSTANCE, 3, 4, Date.class, "created", false, "created");
        // Array order follows the ordinals 0 to 3.
        __ALL_PROPERTIES = new Property[] { History_.id, History_.url, History_.title, History_.created };
        __ID_PROPERTY = History_.id;
    }

    @Override
    public Property<History>[] getAllProperties() {
        return History_.__ALL_PROPERTIES;
    }
    
    @Override
    public CursorFactory<History> getCursorFactory() {
        return History_.__CURSOR_FACTORY;
    }
    
    @Override
    public String getDbName() {
        return "History";
    }
    
    @Override
    public Class<History> getEntityClass() {
        return History_.__ENTITY_CLASS;
    }
    
    @Override
    public int getEntityId() {
        return 2;
    }
    
    public String getEntityName() {
        return "History";
    }
    
    @Override
    public IdGetter<History> getIdGetter() {
        return History_.__ID_GETTER;
    }
    
    public Property<History> getIdProperty() {
        return History_.__ID_PROPERTY;
    }
}
