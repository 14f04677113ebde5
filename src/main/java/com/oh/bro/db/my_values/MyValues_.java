package com.oh.bro.db.my_values;

import com.jp.adblock.obfuscated.MyValuesIdGetter;
import com.jp.adblock.obfuscated.al0;
import com.jp.adblock.obfuscated.is;
import com.jp.adblock.obfuscated.v30;
import com.jp.adblock.obfuscated.yf1;

/**
 * Static model of the MyValues entity with entity id 14 and three properties.
 */
public final class MyValues_ implements v30
{
    public static final String __DB_NAME = "MyValues";
    public static final int __ENTITY_ID = 14;
    public static final String __ENTITY_NAME = "MyValues";
    public static final Class<MyValues> __ENTITY_CLASS;
    public static final is __CURSOR_FACTORY;
    static final MyValuesIdGetter __ID_GETTER;
    public static final MyValues_ __INSTANCE;
    public static final yf1 id;
    public static final yf1 valueId;
    public static final yf1 myValue;
    public static final yf1[] __ALL_PROPERTIES;
    public static final yf1 __ID_PROPERTY;
    
    @Override
    public yf1[] getAllProperties() {
        return MyValues_.__ALL_PROPERTIES;
    }
    
    @Override
    public is getCursorFactory() {
        return MyValues_.__CURSOR_FACTORY;
    }
    
    @Override
    public String getDbName() {
        // Repeats the __DB_NAME literal, so change both together.
        return "MyValues";
    }
    
    @Override
    public Class<MyValues> getEntityClass() {
        return MyValues_.__ENTITY_CLASS;
    }
    
    @Override
    public int getEntityId() {
        return 14;
    }
    
    public String getEntityName() {
        return "MyValues";
    }
    
    @Override
    public al0 getIdGetter() {
        return MyValues_.__ID_GETTER;
    }
    
    public yf1 getIdProperty() {
        return MyValues_.__ID_PROPERTY;
    }
    
    static {
        // This block comes after the methods but still runs at class load, before any cursor reads
        // these fields.
        __ENTITY_CLASS = MyValues.class;
        __CURSOR_FACTORY = new MyValuesCursor.Factory();
        __ID_GETTER = new MyValuesIdGetter();
        // __INSTANCE must exist before the properties that are built from it.
        __INSTANCE = new MyValues_();
        id = new yf1(MyValues_.__INSTANCE, 1);
        // Integer.TYPE is the primitive int class, matching the int field.
        valueId = new yf1(MyValues_.__INSTANCE, 4, Integer.TYPE, "valueId", "valueId");
        myValue = new yf1(MyValues_.__INSTANCE, 3, String.class, "myValue", "myValue");
        __ALL_PROPERTIES = new yf1[] { MyValues_.id, MyValues_.valueId, MyValues_.myValue };
        __ID_PROPERTY = MyValues_.id;
    }
}
