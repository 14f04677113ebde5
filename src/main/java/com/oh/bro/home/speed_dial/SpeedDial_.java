package com.oh.bro.home.speed_dial;

import com.jp.adblock.obfuscated.SpeedDialIdGetter;
import com.jp.adblock.obfuscated.al0;
import com.jp.adblock.obfuscated.is;
import com.jp.adblock.obfuscated.v30;
import com.jp.adblock.obfuscated.yf1;

import java.util.Date;

/**
 * Static model of the SpeedDial entity: entity id 21, five properties and the cursor factory.
 */
public final class SpeedDial_ implements v30
{
    public static final String __DB_NAME = "SpeedDial";
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "SpeedDial";
    public static final Class<SpeedDial> __ENTITY_CLASS;
    public static final is __CURSOR_FACTORY;
    static final SpeedDialIdGetter __ID_GETTER;
    public static final SpeedDial_ __INSTANCE;
    public static final yf1 id;
    public static final yf1 url;
    public static final yf1 title;
    public static final yf1 created;
    public static final yf1 position;
    public static final yf1[] __ALL_PROPERTIES;
    public static final yf1 __ID_PROPERTY;
    
    @Override
    public yf1[] getAllProperties() {
        return SpeedDial_.__ALL_PROPERTIES;
    }
    
    @Override
    public is getCursorFactory() {
        return SpeedDial_.__CURSOR_FACTORY;
    }
    
    @Override
    public String getDbName() {
        // Repeats the __DB_NAME literal, so change both together.
        return "SpeedDial";
    }
    
    @Override
    public Class<SpeedDial> getEntityClass() {
        return SpeedDial_.__ENTITY_CLASS;
    }
    
    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID, so change both together.
        return 21;
    }
    
    public String getEntityName() {
        return "SpeedDial";
    }
    
    @Override
    public al0 getIdGetter() {
        return SpeedDial_.__ID_GETTER;
    }
    
    public yf1 getIdProperty() {
        return SpeedDial_.__ID_PROPERTY;
    }
    
    static {
        __ENTITY_CLASS = SpeedDial.class;
        __CURSOR_FACTORY = new SpeedDialCursor.Factory();
        __ID_GETTER = new SpeedDialIdGetter();
        // __INSTANCE must be created before the properties, which are built from it.
        __INSTANCE = new SpeedDial_();
        id = new yf1(SpeedDial_.__INSTANCE, 1);
        url = new yf1(SpeedDial_.__INSTANCE, 2, String.class, "url", "url");
        title = new yf1(SpeedDial_.__INSTANCE, 3, String.class, "title", "title");
        created = new yf1(SpeedDial_.__INSTANCE, 4, Date.class, "created", "created");
        // int.class is the same class object as Integer.TYPE used in MyValues_.
        position = new yf1(SpeedDial_.__INSTANCE, 5, int.class, "position", "position");
        __ALL_PROPERTIES = new yf1[] { SpeedDial_.id, SpeedDial_.url, SpeedDial_.title, SpeedDial_.created, SpeedDial_.position };
        // __ID_PROPERTY must stay the same object as id, which is first in __ALL_PROPERTIES.
        __ID_PROPERTY = SpeedDial_.id;
    }
}
