/*
 * Holds the ObjectBox metadata for SpeedDial: database name, entity id, class, cursor factory, id
 * getter and one Property for each of id, url, title, created and position. The static block at
 * the bottom assigns all fields, building the singleton first because each Property is created
 * against it. SpeedDialCursor copies the property ids from here, and the store reaches the factory
 * and id getter through the overridden getters.
 */
package com.oh.bro.home.speed_dial;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;


import java.util.Date;

public final class SpeedDial_ implements EntityInfo<SpeedDial>
{
    public static final String __DB_NAME = "SpeedDial";
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "SpeedDial";
    public static final Class<SpeedDial> __ENTITY_CLASS;
    public static final CursorFactory<SpeedDial> __CURSOR_FACTORY;
    static final IdGetter<SpeedDial> __ID_GETTER;
    public static final SpeedDial_ __INSTANCE;
    public static final Property<SpeedDial> id;
    public static final Property<SpeedDial> url;
    public static final Property<SpeedDial> title;
    public static final Property<SpeedDial> created;
    public static final Property<SpeedDial> position;
    public static final Property<SpeedDial>[] __ALL_PROPERTIES;
    public static final Property<SpeedDial> __ID_PROPERTY;
    
    @Override
    public Property<SpeedDial>[] getAllProperties() {
        return SpeedDial_.__ALL_PROPERTIES;
    }
    
    @Override
    public CursorFactory<SpeedDial> getCursorFactory() {
        return SpeedDial_.__CURSOR_FACTORY;
    }
    
    @Override
    public String getDbName() {
        return "SpeedDial";
    }
    
    @Override
    public Class<SpeedDial> getEntityClass() {
        return SpeedDial_.__ENTITY_CLASS;
    }
    
    @Override
    public int getEntityId() {
        return 21;
    }
    
    public String getEntityName() {
        return "SpeedDial";
    }
    
    @Override
    public IdGetter<SpeedDial> getIdGetter() {
        return SpeedDial_.__ID_GETTER;
    }
    
    public Property<SpeedDial> getIdProperty() {
        return SpeedDial_.__ID_PROPERTY;
    }
    
    static {
        __ENTITY_CLASS = SpeedDial.class;
        __CURSOR_FACTORY = new SpeedDialCursor.Factory();
        // The id getter reads the id through SpeedDial.getId, matching what SpeedDialCursor.getId
        // returns.
        __ID_GETTER = SpeedDial::getId;
        __INSTANCE = new SpeedDial_();
        // Arguments are entity info, ordinal, property id, type, name, id flag and database name.
        // Unlike History_, url carries property id 2 and title 3 here, and each property id is
        // what the cursor sends as the write index.
        id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        url = new Property<>(__INSTANCE, 1, 2, String.class, "url", false, "url");
        title = new Property<>(__INSTANCE, 2, 3, String.class, "title", false, "title");
        created = new Property<>(__INSTANCE, 3, 4, Date.class, "created", false, "created");
        // position is declared as int, matching SpeedDial.getPosition, though the cursor passes it
        // in a long slot.
        position = new Property<>(__INSTANCE, 4, 5, int.class, "position", false, "position");
        // Array order follows the ordinals 0 to 4.
        __ALL_PROPERTIES = new Property[] { SpeedDial_.id, SpeedDial_.url, SpeedDial_.title, SpeedDial_.created, SpeedDial_.position };
        __ID_PROPERTY = SpeedDial_.id;
    }
}
