/*
 * Saves MyValues objects through ObjectBox. put collects myValue and valueId with their property
 * ids from MyValues_, sends them in one native call and stores the returned id back on the object.
 * The static indexes come from MyValues_ when this class initialises. Factory lets MyValues_ give
 * the store a way to build this cursor for a transaction.
 */
package com.oh.bro.db.my_values;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MyValuesCursor extends Cursor<MyValues>
{
    public static final IdGetter<MyValues> idGetter = MyValues_.__ID_GETTER;
    public final static int valueIdIndex = MyValues_.valueId.id;
    public final static int myValueIndex = MyValues_.myValue.id;
    
    public MyValuesCursor(final Transaction tx, final long cursor, final BoxStore boxStore) {
        super(tx, cursor, MyValues_.__INSTANCE, boxStore);
    }
        
    @Override
    public final long getId(final MyValues obj) {
        final MyValues myValues = (MyValues)obj;
        final IdGetter<MyValues> idGetter = MyValuesCursor.idGetter;
        idGetter.getClass();
        return myValues.getId();
    }
    
    @Override
    public final long put(final MyValues o) {
        final MyValues myValues = (MyValues)o;
        final String myValue = myValues.getMyValue();
        // A null string is sent with index 0 so the property is left unset.
        final int n = (myValue != null) ? MyValuesCursor.myValueIndex : 0;
        // valueId is a primitive int with no null state, so its index is always passed and a value
        // of 0 is stored as 0. It travels in the first long slot of the collect call.
        final int valueId = myValues.getValueId();
        final long id = myValues.getId();
        // Writes all properties in one native call; a property index of 0 means "not set".
        final long longCollect313311 = Cursor.collect313311(this.cursor, id, 3, n, myValue, 0, null, 0, null, 0, null, MyValuesCursor.valueIdIndex, valueId, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // The returned id replaces the object's id, so a fresh object saved with id 0 can later be
        // updated by id.
        myValues.setId(longCollect313311);
        return longCollect313311;
    }
    
    public static final class Factory implements CursorFactory<MyValues>
    {
        @Override
        public Cursor<MyValues> createCursor(final Transaction transaction, final long n, final BoxStore boxStore) {
            return new MyValuesCursor(transaction, n, boxStore);
        }
    }
}
