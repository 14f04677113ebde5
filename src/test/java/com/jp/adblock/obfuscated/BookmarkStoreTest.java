/*
 * Exercises BookmarkStore over a fresh ObjectBox store in each test: plain add, move, edit and
 * delete through its bookmark repository, a drag among the library's search results that must not
 * reorder the folder, and the undo of a drop into a folder. Each test opens the store before it
 * runs and closes it afterwards. The two list tests also publish it as Database.store, so adapter
 * and undo code that read that global work on the same data. Rows are read back in display order
 * through children(parentUuid) and compared by title.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.view.drag_adapter.common.LayoutStyle;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.bookmarks.BookmarkType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        TestSupport.closePublishedStore(boxStore);
    }

    /**
     * Collects titles in the list's order, so a whole ordering can be checked with one
     * assertEquals.
     */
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

        // Moving the site under the folder's uuid takes it out of the root's children and makes it
        // the folder's only child.
        bookmarks.move(site, folder.getUuid());
        assertEquals(List.of("News"), titles(bookmarks.children("0")));
        assertEquals(List.of("Example"), titles(bookmarks.children(folder.getUuid())));

        site.title = "Example site";
        // Inserting the same object again after changing its title updates its row instead of
        // adding a second one, as the single child under the folder shows.
        bookmarks.insert(site);
        assertEquals(List.of("Example site"), titles(bookmarks.children(folder.getUuid())));
        assertTrue(bookmarks.containsUrl("https://example.com/"));

        // Deleting the folder's tree removes the folder and the bookmark inside it, leaving
        // nothing at all.
        bookmarks.deleteTree(folder);
        assertEquals(0, bookmarks.count());
    }

    @Test
    public void aDragAmongSearchResultsLeavesTheFoldersOrderAsItWas() throws Exception {
        Database.store = store;
        BookmarkRepository bookmarks = store.bookmarks;
        for (String title : new String[] {"Alpha news", "Beta", "Gamma news"}) {
            // The position is the current count, so the three bookmarks get positions 0, 1 and 2
            // in the root.
            bookmarks.insert(new PersistentLink(title, "https://" + title.charAt(0) + ".example/", BookmarkType.BOOKMARK, "0",
                    (int) bookmarks.count(), null, null, 0x20));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        LinkAdapter list = new LinkAdapter(activity, R.layout.item_bookmark, LayoutStyle.LIST_STYLE);
        list.setLinks(new ArrayList(bookmarks.getAll()));
        // The library's search box lists the matches of every folder.
        list.setIsInSearchMode(true);
        list.getFilter().filter("news");
        // Filtering does not finish on the calling thread, so the test waits until the two titles
        // containing "news" are shown.
        TestSupport.waitFor(() -> list.items.size() == 2);

        // Gamma news is dragged above Alpha news and let go; the drag's end saves on the io pool.
        RecyclerView.ViewHolder gamma = holderAt(list, 1);
        list.onMove(null, gamma, holderAt(list, 0));
        ThreadPoolExecutor io = (ThreadPoolExecutor) AppDispatchers.io;
        // The completed count is taken before the drop, so the wait below ends only after a task
        // started by clearView has finished, not one left over from earlier.
        long done = io.getCompletedTaskCount();
        list.clearView(null, gamma);
        TestSupport.waitFor(() -> io.getActiveCount() == 0 && io.getCompletedTaskCount() > done);
        // The root still reads Alpha, Beta, Gamma. Swapping two search results, which skip Beta,
        // must not renumber the folder they come from.
        assertEquals(List.of("Alpha news", "Beta", "Gamma news"), titles(bookmarks.children("0")));
    }

    @Test
    public void undoingADropIntoAFolderPutsTheLinkBackInItsPlace() throws Exception {
        Database.store = store;
        BookmarkRepository bookmarks = store.bookmarks;
        // Positions with gaps, as deletions and moves leave them, and a tie, as a copy leaves: the
        // list shows A, E, B, C, F.
        String[] names = {"A", "B", "C", "E"};
        int[] positions = {0, 3, 4, 3};
        for (int i = 0; i < names.length; i++) {
            bookmarks.insert(new PersistentLink(names[i], "https://" + names[i] + ".example/", BookmarkType.BOOKMARK, "0",
                    positions[i], new Date(1000L * i), null, 0));
        }
        PersistentLink folder = new PersistentLink("F", null, BookmarkType.FOLDER, "0", 5, null, null, 0x20);
        bookmarks.insert(folder);
        // Index 3 of A, E, B, C, F is C.
        PersistentLink c = bookmarks.children("0").get(3);
        bookmarks.move(c, folder.getUuid());

        // The drop's undo as LinkAdapter.clearView makes it: the old folder and the link's index in the list.
        LinkAdapter list = new LinkAdapter(Robolectric.buildActivity(MainActivity.class).get(), R.layout.item_bookmark,
                LayoutStyle.LIST_STYLE);
        // The undo asks for index 3 of the root. With positions 0, 3, 3 and 5 left for A, E, B and
        // F, C has to go after B and before F, which is where it was.
        new UndoAction(list, c.id, "0", 3).execute();
        // The undo runs on the single-thread executor, so the test waits for it before reading the
        // folder.
        TestSupport.awaitSingleThread();
        assertEquals(List.of("A", "E", "B", "C", "F"), titles(bookmarks.children("0")));
    }

    /** A row of the list at a position, as the list view binds it. */
    private static RecyclerView.ViewHolder holderAt(LinkAdapter list, int position) throws Exception {
        // ViewHolder is abstract, hence the empty subclass around a plain view.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new View(list.activity)) {
        };
        holder.s = list;
        // The position field is set by reflection, so the adapter's onMove and clearView read the
        // position given here.
        Field field = RecyclerView.ViewHolder.class.getDeclaredField("position");
        field.setAccessible(true);
        field.setInt(holder, position);
        return holder;
    }
}
