/*
 * Static helpers over a flat list of BookmarkEntity, where each entry points to its parent by UID
 * and is a BOOKMARK or a FOLDER. Each walk rescans the whole list at every level and keeps list
 * order, so parent links must form a tree; a folder reachable from itself would recurse until the
 * stack overflows. getFolderInfo turns the counts into a summary string, and sortBookmarks orders
 * a list in place by title.
 */
package com.oh.bro.db.bookmarks;

import static com.oh.bro.db.bookmarks.BookmarkType.BOOKMARK;
import static com.oh.bro.db.bookmarks.BookmarkType.FOLDER;

import android.content.Context;

import com.oh.bro.data.objectbox.BookmarkEntity;

import androidx.annotation.NonNull;

import com.oh.bro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyBookmarkUtils {

    private MyBookmarkUtils() {
    }

    /**
     * Collects the bookmarks under the given parent; each direct subfolder
     * is replaced by all of its descendants.
     */
    public static List<BookmarkEntity> getAllBookmarksRecursively(@NonNull final String parentUid, @NonNull final List<BookmarkEntity> bookmarks) {

        // Example: parent P holds bookmark A and folder F; F holds bookmark B and empty folder G.
        // The result is [A, B, G], because F is replaced but nested G is kept by getAllChildren.
        final List<BookmarkEntity> out = new ArrayList<>();
        for (BookmarkEntity bookmark : bookmarks) {
            if (bookmark.getParentUid().equals(parentUid)) {
                if (FOLDER == bookmark.getType())
                    out.addAll(getAllChildren(bookmark.getUid(), bookmarks));
                else
                    out.add(bookmark);
            }
        }
        return out;
    }

    /**
     * Recursively collects all descendants of the given parent, folders included.
     */
    @NonNull
    public static List<BookmarkEntity> getAllChildren(@NonNull final String parentUid, @NonNull final List<BookmarkEntity> bookmarks) {

        // Depth-first, with each folder placed before its contents; for the same example under P
        // this gives [A, F, B, G].
        final List<BookmarkEntity> out = new ArrayList<>();
        for (BookmarkEntity bookmark : bookmarks) {
            if (bookmark.getParentUid().equals(parentUid)) {
                out.add(bookmark);
                if (FOLDER == bookmark.getType())
                    out.addAll(getAllChildren(bookmark.getUid(), bookmarks));

            }
        }
        return out;
    }

    @NonNull
    public static List<BookmarkEntity> getDirectChildren(@NonNull final String parentUid, @NonNull final List<BookmarkEntity> bookmarks) {

        // One level only, with no recursion, in list order.
        final List<BookmarkEntity> out = new ArrayList<>();
        for (BookmarkEntity bookmark : bookmarks) {
            if (bookmark.getParentUid().equals(parentUid))
                out.add(bookmark);
        }
        return out;
    }

    @NonNull
    public static String getFolderInfo(final Context c, String uid, List<BookmarkEntity> bookmarks) {

        // Bookmarks are counted through every nested level, but folders only at the first level.
        // Example: F holds a bookmark and subfolder G with two bookmarks, giving 1 folder and 3
        // bookmarks.
        final int totalBookmarks = getTotalBookmarksCountInsideFolder(uid, bookmarks);
        int totalFolders = 0;
        for (BookmarkEntity bookmark : bookmarks) {
            if (bookmark.getParentUid().equals(uid) && FOLDER == bookmark.getType())
                totalFolders++;
        }

        // Builds "<folders> <word>, <bookmarks> <word>", choosing the singular resource only when
        // a count is exactly 1.
        return String.valueOf(totalFolders).concat(" ")
                .concat(c.getString(1 == totalFolders ? R.string.folder : R.string.folders))
                .concat(", ")
                .concat(String.valueOf(totalBookmarks).concat(" ")
                        .concat(c.getString(1 == totalBookmarks ? R.string.bookmark : R.string.bookmarks)));
    }

    /**
     * Entries whose type is neither BOOKMARK nor FOLDER add nothing to the count.
     */
    private static int getTotalBookmarksCountInsideFolder(final String parentUid, final List<BookmarkEntity> bookmarks) {
        int count = 0;
        for (BookmarkEntity i : bookmarks) {
            if (i.getParentUid().equals(parentUid)) {
                if (FOLDER == i.getType())
                    count += getTotalBookmarksCountInsideFolder(i.getUid(), bookmarks);
                else if (BOOKMARK == i.getType())
                    count += 1;
            }
        }
        return count;
    }

    /**
     * Ascending by title.
     */
    public static void sortBookmarks(final List<BookmarkEntity> bookmarks) {
        sortBookmarks(bookmarks, false);
    }

    public static void sortBookmarks(final List<BookmarkEntity> bookmarks, final boolean reverse) {
        // compareTo is case-sensitive and compares UTF-16 code units, so "Zoo" sorts before
        // "apple". reverse flips only the non-null comparison, so null titles stay last in both
        // directions.
        Collections.sort(bookmarks, (bookmark1Model, bookmark2Model) -> {
            final String string1 = bookmark1Model.getTitle();
            final String string2 = bookmark2Model.getTitle();
            if (string1 != null && string2 != null) {
                return reverse ? string2.compareTo(string1) : string1.compareTo(string2);
            }
            // A null title sorts after any non-null title, and null titles compare equal.
            if (string1 == null && string2 == null) return 0;
            return string1 == null ? 1 : -1;
        });

    }
}
