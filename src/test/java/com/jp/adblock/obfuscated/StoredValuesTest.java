package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.oh.bro.data.objectbox.MyValuesEntity;

import java.util.List;

import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stored values (MyValuesEntity) in the app's one store, through Database.myValues(). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoredValuesTest {

    private BoxStore boxStore;

    @Before
    public void open() {
        boxStore = TestSupport.openPublishedStore();
        Database.readyLatch.countDown();
    }

    @After
    public void close() {
        TestSupport.closePublishedStore(boxStore);
    }

    @Test
    public void valuesAreWrittenReadChangedAndDeleted() {
        EntityStore<MyValuesEntity, MyValuesEntity> values = Database.myValues();
        MyValuesEntity theme = new MyValuesEntity(0L, 7, "dark");
        long id = values.insert(theme);
        assertEquals(id, theme.getId());
        // A value without text is stored as such.
        values.insert(new MyValuesEntity(0L, 8, null));

        List<MyValuesEntity> stored = values.getAll();
        assertEquals(2, stored.size());
        assertEquals(7, stored.get(0).getValueId());
        assertEquals("dark", stored.get(0).getMyValue());
        assertEquals(8, stored.get(1).getValueId());
        assertNull(stored.get(1).getMyValue());

        // Writing a read row again changes it in place.
        stored.get(0).setMyValue("light");
        values.insert(stored.get(0));
        assertEquals(2, values.count());
        assertEquals("light", values.box.get(id).getMyValue());

        values.delete(id);
        assertEquals(1, values.count());
        assertNull(values.box.get(id));
    }
}
