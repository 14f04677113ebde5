/*
 * Round-trips bookmarks through Netscape bookmark HTML under Robolectric, against a real ObjectBox
 * store. open() makes a store for each test and publishes it as Database.store only when none has
 * been published yet, so Db.bookmarkBox, which both tests read and write, stays on the first store
 * for the whole run. close() closes and deletes only the stores Db is not bound to. The first test
 * exports three entities, polls the file until it is fully written, then imports it into an
 * emptied box. The second imports hand-written HTML on top of rows already there.
 */
package com.oh.bro.db.bookmarks.netscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.jp.adblock.obfuscated.BookmarkStore;
import com.jp.adblock.obfuscated.Database;
import com.jp.adblock.obfuscated.DatabaseHolder;
import com.jp.adblock.obfuscated.TestSupport;
import com.oh.bro.data.objectbox.BookmarkEntity;
import com.oh.bro.data.objectbox.BookmarkEntity_;
import com.oh.bro.db.Db;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;
import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Netscape bookmarks HTML: the program's exporter writes the file its importer reads back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkHtmlTest {

    /**
     * Store opened for this test; it is closed in close() unless Db's boxes use it.
     */
    private BoxStore boxStore;

    @Before
    public void open() {
        boxStore = TestSupport.openStore();
        // The store as DatabaseOpener publishes it; Db's boxes bind to the first one published.
        if (Database.store == null) {
            // Only the first test's store is published; later tests' stores are opened but never
            // used by Db.
            Database.store = new BookmarkStore(boxStore);
            // Releases anything blocked on readyLatch until a store exists; counting down again
            // has no effect once the count is zero.
            Database.readyLatch.countDown();
        }
    }

    @After
    public void close() {
        // A store Db's boxes are bound to stays open, as the program's one store does.
        if (boxStore != null && Db.bookmarkBox.getStore() != boxStore) {
            boxStore.close();
            // Removes the unused store's files so the next test's openStore() starts from an empty
            // directory.
            BoxStore.deleteAllFiles(DatabaseHolder.databaseDirectory(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void exportedBookmarksAndFoldersAreImportedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The millisecond value is written unchanged as ADD_DATE, which the first assertion
        // checks, and is read back into getCreated().
        Date added = new Date(1_600_000_000_000L);
        // Constructor arguments as the assertions read them: position is the fifth and type the
        // sixth (1 for a folder), then uid and parent uid. "f1" is a top-level folder holding
        // "b1", and "b2" sits at top-level position 1. The titles and query string carry &, <, >
        // and quotes so that escaping is exercised.
        List<BookmarkEntity> bookmarks = List.of(
                new BookmarkEntity(0L, "News & <more>", "", added, 0, 1, "f1", "0"),
                new BookmarkEntity(0L, "Example \"one\"", "https://example.com/?a=1&b=2", added, 0, 0, "b1", "f1"),
                new BookmarkEntity(0L, "Top", "https://example.org/", added, 1, 0, "b2", "0"));
        File file = new File(app.getCacheDir(), "bookmarks.html");
        // The write runs in the background, so the file is read by polling below.
        new BookmarkHtmlExportTask(app, Uri.fromFile(file), "0", bookmarks, false).startWrite();
        String html = "";
        // Polls for up to 100 × 50 ms (5 s), until the text ends with the closing list tag, which
        // marks the export as complete.
        for (int i = 0; i < 100 && !html.endsWith("</DL><p>\n"); i++) {
            Thread.sleep(50);
            html = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        }
        assertTrue(html, html.contains("<DT><H3 ADD_DATE=\"1600000000000\""));
        // Eight spaces of indent place the link inside the folder's nested list, and & in the href
        // comes out as &amp;.
        assertTrue(html, html.contains("        <DT><A HREF=\"https://example.com/?a=1&amp;b=2\""));

        Box<BookmarkEntity> box = Db.bookmarkBox;
        // Empties the box so that only imported rows are counted.
        box.removeAll();
        new BookmarkHtmlImportTask(app, Uri.fromFile(file)).importBookmarks();
        List<BookmarkEntity> imported = box.getAll();
        // Rows come back in id order, so the folder is written before its child, followed by the
        // top-level link.
        assertEquals(3, imported.size());
        BookmarkEntity folder = imported.get(0);
        assertEquals("News & <more>", folder.getTitle());
        assertEquals(1, folder.getType());
        assertEquals("0", folder.getParentUid());
        assertEquals("Example \"one\"", imported.get(1).getTitle());
        assertEquals("https://example.com/?a=1&b=2", imported.get(1).getUrl());
        // Import gives the folder a uid of its own, possibly not "f1", and the child links to
        // whatever uid that is.
        assertEquals(folder.getUid(), imported.get(1).getParentUid());
        assertEquals("https://example.org/", imported.get(2).getUrl());
        assertEquals("0", imported.get(2).getParentUid());
        // Top keeps position 1 from the exported order, since the box was empty before import.
        assertEquals(1, imported.get(2).getPosition());
        assertEquals(added, imported.get(2).getCreated());
    }

    /** Imported top-level items follow the bookmarks already there, keeping their own order. */
    @Test
    public void importedItemsGoAfterTheExistingOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Box<BookmarkEntity> box = Db.bookmarkBox;
        box.removeAll();
        // Existing top-level bookmarks at positions 0 and 1; imported items must number from 2
        // onward.
        box.put(new BookmarkEntity(0L, "Mine 1", "https://mine.example/1", new Date(), 0, 0, "m1", "0"));
        box.put(new BookmarkEntity(0L, "Mine 2", "https://mine.example/2", new Date(), 1, 0, "m2", "0"));
        File file = new File(app.getCacheDir(), "import.html");
        // No ADD_DATE attributes and no trailing newline, so the importer must accept minimal
        // markup: one top-level link, then a folder holding one link.
        Files.write(file.toPath(), ("<DL><p><DT><A HREF=\"https://imp.example/1\">Imp 1</A>"
                + "<DT><H3>Imp folder</H3><DL><p><DT><A HREF=\"https://imp.example/2\">Imp 2</A></DL><p></DL>")
                .getBytes(StandardCharsets.UTF_8));
        new BookmarkHtmlImportTask(app, Uri.fromFile(file)).importBookmarks();
        List<String> top = new ArrayList<>();
        // Top-level rows only (parent "0"), sorted by position.
        for (BookmarkEntity bookmark : box.query(BookmarkEntity_.parentUid.equal("0", QueryBuilder.StringOrder.CASE_SENSITIVE)).order(BookmarkEntity_.position).build().find()) {
            top.add(bookmark.getTitle());
        }
        // "Imp 2" is missing from this list because it sits inside the imported folder.
        assertEquals(List.of("Mine 1", "Mine 2", "Imp 1", "Imp folder"), top);
        // Position numbering restarts at 0 inside the folder; it does not continue from the
        // top-level count.
        assertEquals(0, box.query(BookmarkEntity_.title.equal("Imp 2", QueryBuilder.StringOrder.CASE_SENSITIVE)).build().find().get(0).getPosition());
    }
}
