/*
 * Describes MyValuesEntity to ObjectBox through static fields: entity id 14, its three properties,
 * the cursor factory and the id getter. The instance methods return those fields,
 * MyValuesEntityCursor reads the Property ids as offsets, and MyObjectBox.builder() registers
 * __INSTANCE.
 */
package com.oh.bro.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;


public final class MyValuesEntity_ implements EntityInfo<MyValuesEntity> {
  public static final String __DB_NAME = "MyValuesEntity";

  public static final int __ENTITY_ID = 14;

  public static final String __ENTITY_NAME = "MyValuesEntity";

  public static final Class<MyValuesEntity> __ENTITY_CLASS = MyValuesEntity.class;

  public static final CursorFactory<MyValuesEntity> __CURSOR_FACTORY = new MyValuesEntityCursor.Factory();

  static final IdGetter<MyValuesEntity> __ID_GETTER = MyValuesEntity::getId;

  /**
   * __INSTANCE must be created before the Property fields below, because static fields initialize
   * in order and each Property takes it as its entity; placed after them, they would receive null.
   */
  public static final MyValuesEntity_ __INSTANCE = new MyValuesEntity_();

  public static final Property<MyValuesEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * The second number is the position in __ALL_PROPERTIES and the third is the model property id,
   * here 4 as in MyObjectBox. Only the id property passes true.
   */
  public static final Property<MyValuesEntity> valueId = new Property<>(__INSTANCE, 1, 4, int.class, "valueId", false, "valueId");

  public static final Property<MyValuesEntity> myValue = new Property<>(__INSTANCE, 2, 3, String.class, "myValue", false, "myValue");

  public static final Property<MyValuesEntity>[] __ALL_PROPERTIES;

  public static final Property<MyValuesEntity> __ID_PROPERTY = id;

  @Override
  public String getDbName() {
    return "MyValuesEntity";
  }

  public int getEntityId() {
    return 14;
  }

  public String getEntityName() {
    return "MyValuesEntity";
  }

  @Override
  public Class<MyValuesEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public Property<MyValuesEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<MyValuesEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<MyValuesEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<MyValuesEntity> getIdGetter() {
    return __ID_GETTER;
  }

  static {
    __ALL_PROPERTIES = new Property[]{id, valueId, myValue};
  }
}
