/*
 * Supplies ObjectBox with the metadata for MyValues: names, entity id, class, cursor factory, id
 * getter and a Property for each of id, valueId and myValue. The static block at the end of the
 * class fills every field, creating the singleton before the properties that refer to it.
 * MyValuesCursor reads the valueId and myValue property ids from here when it initialises.
 */
package com.oh.bro.db.my_values;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;


public final class MyValues_ implements EntityInfo<MyValues>
{
    public static final String __DB_NAME = "MyValues";
    public static final int __ENTITY_ID = 14;
    public static final String __ENTITY_NAME = "MyValues";
    public static final Class<MyValues> __ENTITY_CLASS;
    public static final CursorFactory<MyValues> __CURSOR_FACTORY;
    static final IdGetter<MyValues> __ID_GETTER;
    public static final MyValues_ __INSTANCE;
    public static final Property<MyValues> id;
    public static final Property<MyValues> valueId;
    public static final Property<MyValues> myValue;
    public static final Property<MyValues>[] __ALL_PROPERTIES;
    public static final Property<MyValues> __ID_PROPERTY;
    
    @Override
    public Property<MyValues>[] getAllProperties() {
        return MyValues_.__ALL_PROPERTIES;
    }
    
    @Override
    public CursorFactory<MyValues> getCursorFactory() {
        return MyValues_.__CURSOR_FACTORY;
    }
    
    @Override
    public String getDbName() {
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
    public IdGetter<MyValues> getIdGetter() {
        return MyValues_.__ID_GETTER;
    }
    
    public Property<MyValues> getIdProperty() {
        return MyValues_.__ID_PROPERTY;
    }
    
    static {
        __ENTITY_CLASS = MyValues.class;
        __CURSOR_FACTORY = new MyValuesCursor.Factory();
        // The id getter reads the id through MyValues.getId, the same value MyValuesCursor.getId
        // returns.
        __ID_GETTER = MyValues::getId;
        __INSTANCE = new MyValues_();
        id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        // The third argument is the property id that MyValuesCursor uses as the write index:
        // valueId is written under 4 and myValue under 3, while the ordinals 1 and 2 give their
        // place in the property array.
        valueId = new Property<>(__INSTANCE, 1, 4, int.class, "valueId", false, "valueId");
        myValue = new Property<>(__INSTANCE, 2, 3, String.class, "myValue", false, "myValue");
        // Order matches the ordinals 0, 1 and 2.
        __ALL_PROPERTIES = new Property[] { MyValues_.id, MyValues_.valueId, MyValues_.myValue };
        __ID_PROPERTY = MyValues_.id;
    }
}
