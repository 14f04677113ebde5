/*
 * Robolectric tests of how a picked backup file is recognised: helpers write zip archives through
 * EncryptedZipOutputStream and plain text files into the app's files directory, and their file
 * URIs go to BackupEntries.detectFormat and to loadBackupItemTypes, which offered runs to
 * completion with runBlocking. A second test feeds a manifest-only archive to MainActivity's file
 * picker result and expects the run to end in a resource error, caught by a crash handler from
 * TestSupport rather than ending the process. The third builds a DialogLayout around a plain view
 * to check when its MultiActionListener delivers a choice.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.oh.bro.backup.SimpleBackupRestoreManager.BackupFormat;
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType;
import com.oh.bro.activity.MainActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Restoring from a picked backup file (importBackupFlow): BackupEntries.detectFormat tells the
 * file's format, an encrypted archive goes to the password restore, and for the others
 * loadBackupItemTypes lists what the file offers. The archives are written by the backup's own
 * writer, EncryptedZipOutputStream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackupFormatTest {

    /**
     * Every helper writes under this application's files directory and returns a file URI to it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every entry holds the text {}; a null password writes a plain archive, a non-null one
     * encrypts the entries. The try-with-resources close finishes the archive before its URI is
     * returned.
     */
    private Uri archive(String name, char[] password, String... entries) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (EncryptedZipOutputStream zip = new EncryptedZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(file)), password)) {
            for (String entry : entries) {
                BackupEntries.writeTextEntry(zip, entry, "{}");
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * Writes the content as UTF-8 bytes with no zip structure, for the HTML, truncated and empty
     * cases.
     */
    private Uri text(String name, String content) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file);
    }

    /**
     * Runs the suspending loadBackupItemTypes on this thread and returns its raw result, which the
     * tests cast to BackupImportItems or compare with the BackupImportSupported and
     * BackupImportUnsupported singletons.
     */
    @SuppressWarnings("unchecked")
    private Object offered(Uri uri) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (Function2<Object, Continuation<? super Object>, Object>) (scope, cont) ->
                        BackupCoroutineKt.loadBackupItemTypes(app, uri, BackupEntries.getInstance(), cont));
    }

    @Test
    public void eachKindOfBackupFileIsToldApart() throws Exception {
        // A backup without a password: the manifest marks it, its entries name what it holds.
        Uri plain = archive("plain.zip", null, "manifest.json", "bookmarks.json", "history.json");
        // The manifest plus two data entries: detection gives NEW_ZIP, and the offered types are
        // exactly BOOKMARKS and HISTORY, one per data entry.
        assertEquals(BackupFormat.NEW_ZIP, BackupEntries.detectFormat(app, plain));
        assertEquals(Set.of(BackupItemType.BOOKMARKS, BackupItemType.HISTORY),
                ((BackupImportItems) offered(plain)).items);

        // With a password the entries are encrypted: the password restore takes it.
        Uri locked = archive("locked.zip", "secret".toCharArray(), "manifest.json", "bookmarks.json");
        // Only the format is checked for the encrypted archive; its item types are not listed
        // here.
        assertEquals(BackupFormat.ENCRYPTED_ZIP, BackupEntries.detectFormat(app, locked));

        // The older bookmarks export (Netscape HTML) restores bookmarks only.
        Uri html = text("bookmarks.html", "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<DL><p></DL>");
        assertEquals(BackupFormat.LEGACY_HTML, BackupEntries.detectFormat(app, html));
        assertEquals(Set.of(BackupItemType.BOOKMARKS), ((BackupImportItems) offered(html)).items);
        // A file starting with an upper-case <HTML> tag and no Netscape doctype is LEGACY_HTML
        // too, so the doctype is not required.
        assertEquals(BackupFormat.LEGACY_HTML, BackupEntries.detectFormat(app, text("upper.html", "<HTML><BODY>")));

        // Anything else can't be imported: a zip of something else, a short or empty file, a
        // file that isn't there.
        assertEquals(BackupFormat.UNKNOWN, BackupEntries.detectFormat(app, archive("other.zip", null, "notes.txt")));
        assertSame(BackupImportUnsupported.INSTANCE, offered(archive("other2.zip", null, "notes.txt")));
        // Two bytes that begin like a zip signature are too short to count as an archive.
        assertEquals(BackupFormat.UNKNOWN, BackupEntries.detectFormat(app, text("short.zip", "PK")));
        assertSame(BackupImportUnsupported.INSTANCE, offered(text("empty.zip", "")));
        // A URI to a file that was never written is answered with UNKNOWN rather than an
        // exception.
        assertEquals(BackupFormat.UNKNOWN, BackupEntries.detectFormat(app, Uri.fromFile(new File(app.getFilesDir(), "gone.zip"))));
    }

    /**
     * A backup picked for restore (MainActivity.pickFileLauncher) that lists no item types gets a
     * notice, not the restore choices of types it doesn't hold. The notice's text is hidden behind
     * NPFog, so the run stops there, in the main-thread step, before BackupImporter is reached.
     */
    @Test
    public void aBackupThatListsNothingGetsANoticeInsteadOfTheRestoreChoices() throws Exception {
        // The failure happens on another thread after the background listing, so crashes are
        // gathered in a thread-safe list the test can read.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        TestSupport.keepCrashesInsteadOfExiting((thread, crash) -> crashes.add(crash));
        Uri empty = archive("empty.zip", null, "manifest.json");
        // The manifest-only archive is supported yet offers no item types; that pairing is what
        // leads to the notice.
        assertSame(BackupImportSupported.INSTANCE, offered(empty));
        // The activity is only constructed, not created, so no layout is inflated.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.pickFileLauncher.launch(new String[] {"*/*"}, null);
        // The launcher's intent is taken from the shadow and answered with RESULT_OK and the
        // archive's URI, as the system picker would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(empty));
        TestSupport.waitFor(() -> !crashes.isEmpty());
        Throwable stop = crashes.get(0);
        // The first crash must be exactly Resources.NotFoundException, with
        // BackgroundTaskContinuation on its stack and no BackupImporter frame, showing the flow
        // stopped before any import.
        assertSame(Resources.NotFoundException.class, stop.getClass());
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(BackgroundTaskContinuation.class.getName())));
        assertFalse(Arrays.stream(stop.getStackTrace()).anyMatch(frame -> frame.getClassName().startsWith(BackupImporter.class.getName())));
    }

    /**
     * The backup choices dialog's cancel listener (as AppUtils2.showBackupDialog joins it) runs
     * when the dialog is closed beside it, not when it shows; the choices' labels are hidden behind
     * NPFog (AppUtils2.java:485), so the dialog is built here around a plain view.
     */
    @Test
    public void choicesAreCancelledOnlyWhenClosedBesideTheDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.getWindow().getDecorView();
        // The activity is never created, so the decor view is built up front and snackBarAnchor
        // gets a plain FrameLayout.
        activity.snackBarAnchor = new FrameLayout(activity);
        List<Object> answers = new ArrayList<>();
        // Records every choice the listener delivers; closing beside the dialog should deliver
        // null.
        Function1<Object, Unit> onConfirm = choice -> {
            answers.add(choice);
            return Unit.INSTANCE;
        };
        DialogLayout dialog = new DialogLayout(new View(activity));
        dialog.onShowListener = new MultiActionListener(new Ref.BooleanRef(), onConfirm, (byte) 3);
        dialog.show(false);
        // Showing the dialog and draining the main looper must deliver nothing.
        ShadowLooper.idleMainLooper();
        assertTrue(answers.isEmpty());
        // A click on the dialog layout itself delivers exactly one answer, null.
        dialog.performClick();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
