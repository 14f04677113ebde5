/*
 * Tests the data recovery screen's save into a picked document and what that document restores.
 * save() builds the activity without running its lifecycle, fills its view fields by hand and
 * points the document's output at a byte buffer. It then launches the save coroutine and pumps the
 * main looper until busy clears. The first test unzips the buffer and looks for the database
 * entry. The second saves a bookmark, deletes it and restores it through MainActivity's
 * load-then-restore path. The third lets a save fail with no store open and checks that the
 * document is deleted through a recording provider.
 */
package com.oh.bro.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jp.adblock.obfuscated.AnalyticsLogger;
import com.jp.adblock.obfuscated.BackupCoroutineKt;
import com.jp.adblock.obfuscated.BackupEntries;
import com.jp.adblock.obfuscated.BackupImportItems;
import com.jp.adblock.obfuscated.Database;
import com.jp.adblock.obfuscated.PersistentLink;
import com.jp.adblock.obfuscated.Preconditions2;
import com.jp.adblock.obfuscated.RestoreCallback;
import com.jp.adblock.obfuscated.SuspendTaskLambda;
import com.jp.adblock.obfuscated.TestSupport;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.bookmarks.BookmarkType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.objectbox.BoxStore;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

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

    /**
     * The store the test opened; close() passes it to TestSupport.closePublishedStore after every
     * test, and it stays null in the failing-save test, which opens none.
     */
    private BoxStore boxStore;

    @After
    public void close() {
        TestSupport.closePublishedStore(boxStore);
    }

    /** The recovery screen with plain views, saving into document as its picker result does. */
    private static DataRecoveryActivity save(Uri document, ByteArrayOutputStream saved) throws InterruptedException {
        // get() returns the activity without driving onCreate, so none of its views are bound and
        // the fields below must be filled before the save touches them.
        DataRecoveryActivity activity = Robolectric.buildActivity(DataRecoveryActivity.class).get();
        activity.causeView = new TextView(activity);
        activity.statusRow = new View(activity);
        activity.progressView = new View(activity);
        activity.statusView = new TextView(activity);
        // Three buttons, since the first test checks that buttons.get(0) is enabled again once the
        // save ends.
        activity.buttons = List.of(new Button(activity), new Button(activity), new Button(activity));
        // Whatever the save writes to this URI lands in saved, so a test can read back the
        // produced bytes.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, saved);

        // As ExportCallback does with the picked document, after its hidden status text.
        activity.busy = true;
        // busy and exitCallback are set as the picker path sets them; the loop below waits for the
        // save to clear busy, and the first test checks that exitCallback is disabled again.
        activity.exitCallback.setEnabled(true);
        AnalyticsLogger.launch(Preconditions2.lifecycleScope(activity), null,
                new SuspendTaskLambda(activity, document, null, (byte) 2), 3);
        // At most 100 rounds of 50 ms, about 5 seconds, running queued main-looper work each round
        // so the coroutine's main-thread steps can proceed; if busy never clears, the method
        // returns anyway and the callers' assertions fail rather than hang.
        for (int i = 0; i < 100 && activity.busy; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return activity;
    }

    @Test
    public void recoverySavesTheRawDatabaseIntoThePickedDocument() throws Exception {
        // A store is opened so there is a database file for the save to copy.
        boxStore = TestSupport.openStore();
        Uri document = Uri.parse("content://com.oh.bro.test.documents/app_backup.dat");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        DataRecoveryActivity activity = save(document, saved);

        assertFalse(activity.busy);
        assertFalse(activity.exitCallback.isEnabled());
        assertEquals(activity.getString(R.string.saved), activity.statusView.getText().toString());
        assertTrue(activity.buttons.get(0).isEnabled());
        // The saved bytes must form a zip; the loop skips entries until database/data.mdb, and if
        // that entry is absent getNextEntry returns null and getName throws, failing the test.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(saved.toByteArray()))) {
            ZipEntry entry = zip.getNextEntry();
            while (!entry.getName().equals("database/data.mdb")) {
                entry = zip.getNextEntry();
            }
            assertTrue(zip.readAllBytes().length > 0);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recoveryFileRestoresTheDatabase() throws Exception {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        boxStore = TestSupport.openPublishedStore();
        // One bookmark is stored before the save so the backup holds it; it is removed right
        // after, so only a restore can bring it back, which the final wait checks.
        Database.bookmarks().insert(new PersistentLink("Example", "https://example.com/", BookmarkType.BOOKMARK, "0", 0, null, null, 0x20));
        Uri document = Uri.parse("content://com.oh.bro.test.documents/app_backup.dat");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        save(document, saved);
        Database.bookmarks().box.removeAll();

        // Picked for restore: the dialog offers what the file holds and its confirmation restores it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // The supplier gives a fresh stream over the saved bytes on every open, so listing the
        // item types and then restoring can each read the document from its start.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(document, () -> new ByteArrayInputStream(saved.toByteArray()));
        // loadBackupItemTypes is a suspend function, so runBlocking supplies its continuation; its
        // result is cast to BackupImportItems and all of its items are handed to RestoreCallback,
        // as confirming the dialog with everything offered would.
        Object offered = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (Function2<Object, Continuation<? super Object>, Object>) (scope, cont) ->
                        BackupCoroutineKt.loadBackupItemTypes(main, document, BackupEntries.getInstance(), cont));
        new RestoreCallback(null, main, document, (byte) 0).invoke(((BackupImportItems) offered).items);
        // The restore finishes asynchronously, so the test waits until the bookmark's URL is back
        // and the BackupEntries mutex is released before close() shuts the store.
        TestSupport.waitFor(() -> Database.bookmarks().containsUrl("https://example.com/")
                && !BackupEntries.getInstance().mutex.isLocked());
    }

    /** A documents app that only records the documents it is asked to delete. */
    public static class DocumentsApp extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test reads the list
         * directly and clears it first, since it outlives a single test.
         */
        static final List<Uri> deleted = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only the android:deleteDocument call is recorded, with the URI taken from its "uri"
            // extra; every call returns null.
            if ("android:deleteDocument".equals(method)) {
                deleted.add(extras.getParcelable("uri", Uri.class));
            }
            return null;
        }

        /**
         * The remaining provider operations are inert: nothing is stored or returned.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A save that fails (here: no database file to copy) takes back the document it began to write. */
    @Test
    public void aFailedRecoverySaveLeavesNoDocumentBehind() throws Exception {
        // Registering the provider under the document's authority routes the delete call for that
        // document to DocumentsApp.
        Robolectric.setupContentProvider(DocumentsApp.class, "com.oh.bro.test.documents");
        DocumentsApp.deleted.clear();
        Uri document = Uri.parse("content://com.oh.bro.test.documents/document/app_backup.dat");
        DataRecoveryActivity activity = save(document, new ByteArrayOutputStream());

        assertEquals(activity.getString(R.string.backup_failed), activity.statusView.getText().toString());
        // Exactly one delete, of the picked document, must have been requested.
        assertEquals(List.of(document), DocumentsApp.deleted);
    }
}
