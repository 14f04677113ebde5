package com.oh.bro.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jp.adblock.obfuscated.AnalyticsLogger;
import com.jp.adblock.obfuscated.DatabaseHolder;
import com.jp.adblock.obfuscated.Preconditions2;
import com.jp.adblock.obfuscated.SuspendTaskLambda;
import com.jp.adblock.obfuscated.TestSupport;
import com.oh.bro.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The data recovery screen saves the raw database into a picked document. Its layout and its
 * "saving" text are hidden behind np.NPFog (DataRecoveryActivity.java:53, ExportCallback.java:119),
 * so the screen is only constructed, given plain views, and the save its picker result launches
 * is run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataRecoveryActivityTest {

    private BoxStore boxStore;

    @After
    public void close() {
        if (boxStore != null) {
            boxStore.close();
            BoxStore.deleteAllFiles(DatabaseHolder.databaseDirectory(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void recoverySavesTheRawDatabaseIntoThePickedDocument() throws Exception {
        boxStore = TestSupport.openStore();
        DataRecoveryActivity activity = Robolectric.buildActivity(DataRecoveryActivity.class).get();
        activity.causeView = new TextView(activity);
        activity.statusRow = new View(activity);
        activity.progressView = new View(activity);
        activity.statusView = new TextView(activity);
        activity.buttons = List.of(new Button(activity), new Button(activity), new Button(activity));
        Uri document = Uri.parse("content://com.oh.bro.test.documents/app_backup.dat");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(document, saved);

        // As ExportCallback does with the picked document, after its hidden status text.
        activity.busy = true;
        activity.exitCallback.setEnabled(true);
        AnalyticsLogger.launch(Preconditions2.lifecycleScope(activity), null,
                new SuspendTaskLambda(activity, document, null, (byte) 2), 3);
        for (int i = 0; i < 100 && activity.busy; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertFalse(activity.busy);
        assertFalse(activity.exitCallback.isEnabled());
        assertEquals(activity.getString(R.string.saved), activity.statusView.getText().toString());
        assertTrue(activity.buttons.get(0).isEnabled());
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(saved.toByteArray()))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("database/data.mdb", entry.getName());
            assertTrue(zip.readAllBytes().length > 0);
        }
    }
}
