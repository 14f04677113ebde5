package com.oh.bro.data.objectbox;

import com.jp.adblock.obfuscated.MyValuesEntityIdGetter;
import com.jp.adblock.obfuscated.dz1;
import com.jp.adblock.obfuscated.gb0;
import com.jp.adblock.obfuscated.sx;
import com.jp.adblock.obfuscated.wx0;

public final class MyValuesEntity_ implements gb0 {
  public static final String __DB_NAME = "MyValuesEntity";

  /**
   * Must equal the entity id given to MyValuesEntity in MyObjectBox (14). The property ids below
   * (1, 4, 3) match that model too.
   */
  public static final int __ENTITY_ID = 14;

  public static final String __ENTITY_NAME = "MyValuesEntity";

  public static final Class<MyValuesEntity> __ENTITY_CLASS = MyValuesEntity.class;

  public static final sx __CURSOR_FACTORY = new MyValuesEntityCursor.Factory();

  static final MyValuesEntityIdGetter __ID_GETTER = new MyValuesEntityIdGetter();

  public static final MyValuesEntity_ __INSTANCE = new MyValuesEntity_();

  public static final dz1 id = new dz1(1);

  public static final dz1 valueId = new dz1(4, int.class, "valueId", "valueId");

  public static final dz1 myValue = new dz1(3, String.class, "myValue", "myValue");

  public static final dz1[] __ALL_PROPERTIES;

  public static final dz1 __ID_PROPERTY = id;

  @Override
  public String getDbName() {
    // Returns a literal, which must stay equal to __DB_NAME and to the entity name used in
    // MyObjectBox.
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
  public dz1[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public dz1 getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public sx getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public wx0 getIdGetter() {
    return __ID_GETTER;
  }

  static {
    // The static block runs after the property fields above, so all three are set by now. The
    // array order is id, valueId, myValue, not id order.
    __ALL_PROPERTIES = new dz1[]{id, valueId, myValue};
  }
}
