/*
 * Robolectric tests that write backups and read them back through the app's own coroutines and
 * callbacks, against an ObjectBox store published before each test and closed after it. Content
 * URIs are backed by the shadow content resolver with in-memory streams, so a written document can
 * be listed with ZipInputStream and then served back for restore. restore confirms the chosen
 * kinds and polls the main looper until a caller-given condition holds and the backup mutex is
 * free. Other tests run the start-up auto-backup check, write into a folder served by the nested
 * FolderProvider, and cancel the backup file picker.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType;
import com.oh.bro.data.objectbox.BookmarkEntity;
import com.oh.bro.db.Db;
import com.oh.bro.db.bookmarks.BookmarkType;
import com.oh.bro.db.domain_settings.SitePrefs;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Manual backup to a zip and restore from it, as the backup menu runs them: BackupToFileCoroutine
 * writes the chosen kinds of data, RestoreCallback (the restore dialog's confirmation) reads them
 * back in the background. MainActivity is only constructed, since its layout is hidden behind
 * np.NPFog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackupRoundTripTest {

    /**
     * The HTML test nulls it when Db's boxes are bound to it, so close() then passes null to
     * closePublishedStore and that store stays open.
     */
    private BoxStore boxStore;
    private MainActivity activity;

    /**
     * Order per test: preferences initialised, a store published, then MainActivity built but not
     * created; the tests use its content resolver, files directory and package manager.
     */
    @Before
    public void open() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        boxStore = TestSupport.openPublishedStore();
        activity = Robolectric.buildActivity(MainActivity.class).get();
    }

    @After
    public void close() {
        // Runs after every test, failing ones too, so the next test publishes its own store.
        TestSupport.closePublishedStore(boxStore);
    }

    private static void addBookmark(String title, String url) {
        // Parent id "0" is also the parent the HTML import gives top-level entries.
        Database.bookmarks().insert(new PersistentLink(title, url, BookmarkType.BOOKMARK, "0", 0, null, null, 0x20));
    }

    /**
     * Returns entry names in archive order; an empty stream or one that isn't a zip yields an
     * empty list, and the stream is closed on return.
     */
    private static List<String> entryNames(InputStream zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(zip)) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    /**
     * Runs the restore the restore dialog confirms, and waits for its work to show and for the
     * restore to let go of the backup lock (its last step runs on the main looper).
     */
    private void restore(Uri uri, char[] password, EnumSet<BackupItemType> kinds, BooleanSupplier done)
            throws InterruptedException {
        // The confirmation is invoked directly with the chosen kinds, as if the dialog's OK were
        // pressed; its work then continues in the background.
        new RestoreCallback(password, activity, uri, (byte) 0).invoke(kinds);
        // Stopping on the data condition alone could return while the restore still holds
        // BackupEntries' mutex, letting the next step of the test overlap its last step.
        BooleanSupplier ended = () -> done.getAsBoolean() && !BackupEntries.getInstance().mutex.isLocked();
        // At most 200 rounds of 50 ms, about 10 seconds, each draining the main looper so the
        // restore's posted steps run.
        for (int i = 0; i < 200 && !ended.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("restore did not bring the data back", ended.getAsBoolean());
    }

    @Test
    public void manualBackupWithoutPasswordIsRestored() throws Exception {
        // Theme mode 2 is a marker: it is set to 0 before restore, so reading 2 afterwards shows
        // the value came from the archive.
        MyPrefMgr.setThemeMode(2);
        addBookmark("Example", "https://example.com/");
        // A picked document, as the system file picker hands it over.
        Uri uri = Uri.parse("content://com.oh.bro.test.documents/backup.zip");
        ByteArrayOutputStream document = new ByteArrayOutputStream();
        // Everything the backup writes to this URI is collected in memory in document.
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, document);
        BackupSelection chosen = new BackupSelection(EnumSet.of(BackupItemType.PREFERENCES, BackupItemType.BOOKMARKS));

        // BackupToFileCoroutine is itself the block runBlocking runs; it must finish with
        // Boolean.TRUE.
        Object written = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                new BackupToFileCoroutine(false, activity, uri, chosen));
        assertEquals(Boolean.TRUE, written);
        // Without a password the data goes in as the raw database file.
        List<String> names = entryNames(new ByteArrayInputStream(document.toByteArray()));
        // The list of names is the failure message, so a missing entry can be seen at once.
        assertTrue(names.toString(), names.containsAll(List.of("manifest.json", "preferences.json", "database/data.mdb")));

        // A supplier gives every open of the URI a fresh stream starting at the archive's first
        // byte.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(document.toByteArray()));
        MyPrefMgr.setThemeMode(0);
        // Both the preference and the bookmarks are reset, so the restore's condition can only
        // turn true from the archive's data.
        Database.bookmarks().box.removeAll();
        restore(uri, null, EnumSet.of(BackupItemType.PREFERENCES, BackupItemType.BOOKMARKS),
                () -> MyPrefMgr.getThemeMode() == 2 && Database.bookmarks().count() == 1);
        assertTrue(Database.bookmarks().containsUrl("https://example.com/"));
    }

    /** The site permissions screen's "Sites can ask" switch is a setting: it goes with the others. */
    @Test
    public void sitesCanAskComesBackWithTheSettings() throws Exception {
        // The flag is false in the archive and set true before restore, so reading false
        // afterwards shows it came back with the settings.
        PermissionSetting.CAMERA.setCanAsk(false);
        Uri uri = Uri.parse("content://com.oh.bro.test.documents/settings.zip");
        ByteArrayOutputStream document = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, document);
        EnumSet<BackupItemType> settings = EnumSet.of(BackupItemType.PREFERENCES);
        assertEquals(Boolean.TRUE, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                new BackupToFileCoroutine(false, activity, uri, new BackupSelection(settings))));

        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(document.toByteArray()));
        PermissionSetting.CAMERA.setCanAsk(true);
        restore(uri, null, settings, () -> !PermissionSetting.CAMERA.canAsk());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void passwordBackupIsAesEncryptedAndRestoredWithItsPassword() throws Exception {
        addBookmark("Example", "https://example.com/");
        String site = "https://news.example";
        // allowAds is stored true for the site, and awaitSingleThread lets TestSupport's
        // single-thread work drain before the backup reads it.
        SitePrefsStore.setPrefs(site, SitePrefs.NONE.withAllowAds(true), false);
        TestSupport.awaitSingleThread();
        File zip = new File(activity.getFilesDir(), "secret.zip");
        // Each use passes password.clone(), so whatever a callee does with its copy, the original
        // array stays intact for the later calls.
        char[] password = "correct horse".toCharArray();
        BackupSelection chosen = new BackupSelection(EnumSet.of(BackupItemType.BOOKMARKS, BackupItemType.SITE_SETTINGS));
        // BackupWriter's own step that fills the archive; its password comes from the Android
        // keystore, which the host lacks, so the archive is opened here with the password.
        Function2<Object, Object, Object> fill =
                (Function2<Object, Object, Object>) (Object) new BackdropDownloadTask(activity, chosen, null, (byte) 10);
        // The archive is closed only after runBlocking returns, so the fill has finished before
        // the file is read back.
        try (EncryptedZipOutputStream out = new EncryptedZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(zip)), password.clone())) {
            // fill takes the open archive and the coroutine's continuation, so it runs as a
            // suspending step writing into the stream.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (Function2<Object, Continuation<? super Object>, Object>) (scope, cont) -> fill.invoke(out, cont));
        }

        // The read-back check BackupWriter runs: a wrong password is told apart from a broken file.
        assertSame(BackupResultEmpty.INSTANCE, DimensionUtils.readEncryptedBackup(
                new BufferedInputStream(new FileInputStream(zip)), "wrong".toCharArray()));
        assertTrue(DimensionUtils.readEncryptedBackup(new BufferedInputStream(new FileInputStream(zip)), password.clone())
                instanceof BackupResultSuccess);

        // Restored on a device that has neither: the site's setting applies to its pages at once.
        Database.bookmarks().box.removeAll();
        // Resetting the site to SitePrefs.NONE makes allowAds false, so the condition needs the
        // restored value.
        SitePrefsStore.setPrefs(site, SitePrefs.NONE, false);
        TestSupport.awaitSingleThread();
        // A file URI is read straight from disk, with no shadow stream registered.
        restore(Uri.fromFile(zip), password, EnumSet.of(BackupItemType.BOOKMARKS, BackupItemType.SITE_SETTINGS),
                () -> Database.bookmarks().count() == 1 && SitePrefsStore.getPrefs(site, false).allowAds);
        assertTrue(Database.bookmarks().containsUrl("https://example.com/"));
    }

    @Test
    public void bookmarksHtmlIsRestoredWithItsFolders() throws Exception {
        // The HTML import writes through Db's boxes, bound to the first store published; a store
        // they are bound to stays open, as the program's one store does.
        Box<BookmarkEntity> box = Db.bookmarkBox;
        // When the box belongs to the store this test opened, the field is cleared so close()
        // leaves it open.
        if (box.getStore() == boxStore) {
            boxStore = null;
        }
        box.removeAll();
        File html = new File(activity.getFilesDir(), "bookmarks.html");
        // One folder, Travel, holding "Maps &amp; more", then News at top level: three records,
        // with the &amp; entity to be turned into a plain ampersand.
        Files.write(html.toPath(), ("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<DL><p>\n"
                + "<DT><H3>Travel</H3>\n<DL><p>\n<DT><A HREF=\"https://maps.example/\">Maps &amp; more</A>\n</DL><p>\n"
                + "<DT><A HREF=\"https://news.example/\">News</A>\n</DL><p>\n").getBytes(StandardCharsets.UTF_8));
        restore(Uri.fromFile(html), null, EnumSet.of(BackupItemType.BOOKMARKS), () -> box.count() == 3);
        List<BookmarkEntity> imported = box.getAll();
        // getAll lists them as inserted: the folder, its child, then the top-level link; the
        // child's parentUid is the folder's uid and News's is "0".
        assertEquals("Travel", imported.get(0).getTitle());
        assertEquals("Maps & more", imported.get(1).getTitle());
        assertEquals(imported.get(0).getUid(), imported.get(1).getParentUid());
        assertEquals("0", imported.get(2).getParentUid());
    }

    @Test
    public void autoBackupRunsWhenDueAndRecordsItsSuccess() throws Exception {
        Uri location = Uri.parse("content://com.oh.bro.test.documents/auto_backup.dat");
        ByteArrayOutputStream document = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(location, document);
        // Auto backup on, the target URI set, only PREFERENCES chosen, and a last success of 0, so
        // the status reads StaleResult before the check.
        MyPrefMgr.setAutoBackupData(true);
        MyPrefMgr.setBookmarksAutoBackupFolder(location.toString());
        MyPrefMgr.setAutoBackupSelectedItems(Set.of("PREFERENCES"));
        MyPrefMgr.setLastSuccessfulBackupTime(0L);
        assertTrue(Timestamp.current() instanceof StaleResult);

        // The check MainActivity posts after its start: never backed up, so a backup runs.
        new MainActivityTask(activity, (byte) 3).run();
        // Polls up to about 10 seconds until the status turns HealthyStatus, which follows a
        // recorded success.
        for (int i = 0; i < 200 && !(Timestamp.current() instanceof HealthyStatus); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(Timestamp.current() instanceof HealthyStatus);
        assertTrue(entryNames(new ByteArrayInputStream(document.toByteArray())).contains("preferences.json"));

        // Within 8 hours of the last success the check starts none.
        ByteArrayOutputStream again = new ByteArrayOutputStream();
        // A fresh stream replaces the first, so any write by the second check would show in its
        // size after the 500 ms pause.
        shadowOf(activity.getContentResolver()).registerOutputStream(location, again);
        new MainActivityTask(activity, (byte) 3).run();
        Thread.sleep(500);
        assertEquals(0, again.size());
    }

    /** A documents app's folder: documents by id under "root", each folder's children, and documents made on request. */
    public static class FolderProvider extends ContentProvider {
        static final String AUTHORITY = "com.oh.bro.test.folders";
        /**
         * Maps document id to MIME type; ids are slash paths from "root". Map.of is copied because
         * it is immutable and call() adds entries, and the LinkedHashMap keeps query rows in
         * insertion order.
         */
        final Map<String, String> types = new LinkedHashMap<>(Map.of("root", DocumentsContract.Document.MIME_TYPE_DIR));

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A tree document URI's segments are tree, the tree id, document and the document id,
            // so index 3 is the id; a children query has more than 4 segments.
            List<String> path = uri.getPathSegments();
            MatrixCursor rows = new MatrixCursor(projection);
            String id = path.get(3);
            for (String child : types.keySet()) {
                // For children, only ids exactly one level below are kept: with id "root",
                // "root/OH" passes but "root/OH/x" fails because another '/' follows index 5;
                // otherwise only the document itself matches.
                boolean wanted = path.size() > 4 ? child.startsWith(id + "/") && child.indexOf('/', id.length() + 1) < 0 : child.equals(id);
                if (wanted) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        switch (projection[i]) {
                            case DocumentsContract.Document.COLUMN_DOCUMENT_ID: row[i] = child; break;
                            case DocumentsContract.Document.COLUMN_DISPLAY_NAME: row[i] = child.substring(child.lastIndexOf('/') + 1); break;
                            case DocumentsContract.Document.COLUMN_MIME_TYPE: row[i] = types.get(child); break;
                            // Every other column asked for, such as flags, gets flags allowing
                            // writes and creating children.
                            default: row[i] = DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE | DocumentsContract.Document.FLAG_SUPPORTS_WRITE;
                        }
                    }
                    rows.addRow(row);
                }
            }
            return rows;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Creates a document: the new id is the parent's id, a slash and the requested display
            // name, stored with its MIME type so later queries list it. The method name isn't
            // checked, so every call creates one, and the new document's URI goes back under
            // "uri".
            Uri parent = extras.getParcelable("uri", Uri.class);
            String id = DocumentsContract.getDocumentId(parent) + "/" + extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
            types.put(id, extras.getString(DocumentsContract.Document.COLUMN_MIME_TYPE));
            Bundle out = new Bundle();
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, id));
            return out;
        }

        /**
         * The remaining operations are not used here and answer null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A folder kept as the auto-backup location (as older versions kept it) gets the backup in its OH folder. */
    @Test
    public void autoBackupIntoAFolderGoesIntoItsOhFolder() throws Exception {
        Robolectric.setupContentProvider(FolderProvider.class, FolderProvider.AUTHORITY);
        Uri folder = DocumentsContract.buildTreeDocumentUri(FolderProvider.AUTHORITY, "root");
        ByteArrayOutputStream document = new ByteArrayOutputStream();
        // The stream is registered at root/OH/oh_browser_backup.dat inside the tree, so bytes
        // arrive only if the backup resolves or creates that path through FolderProvider.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                DocumentsContract.buildDocumentUriUsingTree(folder, "root/OH/oh_browser_backup.dat"), document);
        MyPrefMgr.setAutoBackupData(true);
        MyPrefMgr.setBookmarksAutoBackupFolder(folder.toString());
        MyPrefMgr.setAutoBackupSelectedItems(Set.of("PREFERENCES"));
        MyPrefMgr.setLastSuccessfulBackupTime(0L);

        new MainActivityTask(activity, (byte) 3).run();
        for (int i = 0; i < 200 && !(Timestamp.current() instanceof HealthyStatus); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(entryNames(new ByteArrayInputStream(document.toByteArray())).contains("preferences.json"));

        // The backup settings' "Backup now" writes to the same place.
        document.reset();
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (Function2<Object, Continuation<? super Object>, Object>) (scope, cont) -> new AutoBackupCoroutine(activity).performBackupNow(cont));
        // performBackupNow must finish with the SuccessState singleton.
        assertSame(SuccessState.INSTANCE, result);
        assertTrue(entryNames(new ByteArrayInputStream(document.toByteArray())).contains("preferences.json"));
    }

    /**
     * The automatic backup section's folder button (ActionClickListener mode 4) opens the picker
     * for a new backup file; backing out of it leaves automatic backup on.
     */
    @Test
    public void backingOutOfTheBackupFolderPickerKeepsAutoBackupOn() throws Exception {
        MyPrefMgr.setAutoBackupData(true);
        MyPrefMgr.setBookmarksAutoBackupFolder("content://com.oh.bro.test.documents/auto_backup.dat");
        MyPrefMgr.setAutoBackupSelectedItems(Set.of("PREFERENCES"));
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.example.documents";
        picker.activityInfo.name = "Picker";
        // Registers an activity answering ACTION_CREATE_DOCUMENT with the openable category and
        // octet-stream type, so the picker launch resolves.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/octet-stream"), picker);
        CheckBox enabled = new CheckBox(activity);
        enabled.setChecked(true);
        Button folder = new Button(activity);
        // Clicking the folder button starts the picker request on its way.
        new ActionClickListener(null, activity, enabled, new LinearLayout(activity), new TextView(activity), folder, (byte) 4)
                .onClick(folder);

        ShadowActivity.IntentForResult asked = null;
        // Up to 100 rounds of 20 ms; the loop also stops if auto backup turns off, and then the
        // assertion below fails.
        for (int i = 0; i < 100 && asked == null && MyPrefMgr.isAutoBackupData(); i++) {
            ShadowLooper.idleMainLooper();
            asked = shadowOf(activity).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        assertTrue("no file picker opened", asked != null);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.intent.getAction());
        // The picker is cancelled with no data; afterwards both the preference and the checkbox
        // must still be on.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(MyPrefMgr.isAutoBackupData());
        assertTrue(enabled.isChecked());
    }
}
