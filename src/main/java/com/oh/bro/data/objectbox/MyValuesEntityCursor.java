package com.oh.bro.data.objectbox;

import com.jp.adblock.obfuscated.MyValuesEntityIdGetter;
import com.jp.adblock.obfuscated.sx;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class MyValuesEntityCursor extends Cursor<MyValuesEntity> {
  public static final MyValuesEntityIdGetter idGetter = MyValuesEntity_.__ID_GETTER;

  public static final byte valueIdOffset = MyValuesEntity_.valueId.d;

  public static final byte myValueOffset = MyValuesEntity_.myValue.d;

  public MyValuesEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, MyValuesEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long a(SiteSettingEntity entity) {
    MyValuesEntity myValuesEntity = (MyValuesEntity) (Object) entity;
    // getClass() throws NullPointerException if idGetter is null. The id itself is read straight
    // from the entity.
    idGetter.getClass();
    return myValuesEntity.getId();
  }

  @Override
  public final long d(Object o) {
    MyValuesEntity entity = (MyValuesEntity) o;
    String myValue = entity.getMyValue();
    // A null myValue passes offset 0 instead of the property offset, so no string is sent for it.
    byte myValueId = myValue != null ? myValueOffset : (byte) 0;
    long id = entity.getId();
    long valueId = entity.getValueId();
    // Everything fits in one call, so this call carries the id and flag 3. Flag 3 combines the 1
    // and 2 that SiteSettingEntityCursor puts on its first and last calls. The int valueId travels
    // in a long slot.
    long newId = Cursor.collect313311(e, id, 3, myValueId, myValue, 0, null, 0, null, 0, null,
        valueIdOffset, valueId, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    // The entity keeps the id the store returned.
    entity.setId(newId);
    return newId;
  }

  static final class Factory implements sx {
    public Factory() {}

    @Override
    public Cursor<MyValuesEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new MyValuesEntityCursor(tx, cursor, boxStore);
    }
  }

}
