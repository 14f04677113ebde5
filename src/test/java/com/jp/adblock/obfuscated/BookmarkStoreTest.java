package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oh.bro.db.bookmarks.BookmarkType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The one store the program opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkStoreTest {

    private BoxStore boxStore;
    private BookmarkStore store;

    @Before
    public void open() {
        boxStore = TestSupport.openStore();
        store = new BookmarkStore(boxStore);
    }

    @After
    public void close() {
        TestSupport.closeStore(boxStore);
    }

    private static List<String> titles(List<PersistentLink> links) {
        List<String> titles = new ArrayList<>();
        for (PersistentLink link : links) {
            titles.add(link.getTitle());
        }
        return titles;
    }

    @Test
    public void bookmarksAndFoldersAreAddedMovedEditedAndDeleted() {
        BookmarkRepository bookmarks = store.bookmarks;
        PersistentLink folder = new PersistentLink("News", null, BookmarkType.FOLDER, "0", 0, null, null, 0x20);
        PersistentLink site = new PersistentLink("Example", "https://example.com/", BookmarkType.BOOKMARK, "0", 1, null, null, 0x20);
        bookmarks.insert(folder);
        bookmarks.insert(site);
        assertEquals(List.of("News", "Example"), titles(bookmarks.children("0")));

        bookmarks.move(site, folder.getUuid());
        assertEquals(List.of("News"), titles(bookmarks.children("0")));
        assertEquals(List.of("Example"), titles(bookmarks.children(folder.getUuid())));

        site.title = "Example site";
        bookmarks.insert(site);
        assertEquals(List.of("Example site"), titles(bookmarks.children(folder.getUuid())));
        assertTrue(bookmarks.containsUrl("https://example.com/"));

        bookmarks.deleteTree(folder);
        assertEquals(0, bookmarks.count());
    }
}
