/*
 * Writes MyValuesEntity objects into the store in one native call and writes the returned id back
 * into the object. The Factory creates such a cursor from a transaction, a native cursor handle
 * and the store.
 */
package com.oh.bro.data.objectbox;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MyValuesEntityCursor extends Cursor<MyValuesEntity> {
  public static final IdGetter<MyValuesEntity> idGetter = MyValuesEntity_.__ID_GETTER;

  public static final int valueIdOffset = MyValuesEntity_.valueId.id;

  public static final int myValueOffset = MyValuesEntity_.myValue.id;

  public MyValuesEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, MyValuesEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(MyValuesEntity entity) {
    MyValuesEntity myValuesEntity = (MyValuesEntity) (Object) entity;
    idGetter.getClass();
    return myValuesEntity.getId();
  }

  @Override
  public final long put(MyValuesEntity o) {
    MyValuesEntity entity = (MyValuesEntity) o;
    String myValue = entity.getMyValue();
    // A null myValue gets property id 0 instead of myValueOffset (3), the same 0 that marks every
    // unused slot in the call below.
    int myValueId = myValue != null ? myValueOffset : 0;
    long id = entity.getId();
    long valueId = entity.getValueId();
    // Flag 3 lets this single call both open and finish the record, where SiteSettingEntityCursor
    // spreads the same work over calls flagged 1, 0 and 2. valueId, widened to long, fills the
    // first long slot under property id 4.
    long newId = Cursor.collect313311(cursor, id, 3, myValueId, myValue, 0, null, 0, null, 0, null,
        valueIdOffset, valueId, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    entity.setId(newId);
    return newId;
  }

  static final class Factory implements CursorFactory<MyValuesEntity> {
    public Factory() {}

    @Override
    public Cursor<MyValuesEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new MyValuesEntityCursor(tx, cursor, boxStore);
    }
  }

}
