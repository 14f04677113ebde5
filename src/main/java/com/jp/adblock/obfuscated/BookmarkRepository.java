/*
 * Wraps the bookmark box to list a folder's children, move an item to the end of another folder,
 * and delete a folder recursively. children builds and closes one ObjectBox query per call, and
 * both move and deleteTree rely on it.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.data.objectbox.BookmarkEntity;
import com.oh.bro.data.objectbox.BookmarkEntity_;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks repository: bookmarks (state 0) and folders (state 1) as PersistentLink, linked
 * to their folder by parent uid ("0" is the top level).
 */
public class BookmarkRepository extends EntityStore<BookmarkEntity, PersistentLink> {

    public BookmarkRepository(BoxStore store) {
        super(store, BOOKMARKS);
    }

    /**
     * The direct children of a folder, ordered as the home page's list shows them: by position,
     * then newest first.
     */
    public final List<PersistentLink> children(String parentUid) {
        // Matches the parent uid exactly and case-sensitively. A uid with no children gives an
        // empty list.
        Query<BookmarkEntity> query = box.query()
                .equal(BookmarkEntity_.parentUid, parentUid, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .order(BookmarkEntity_.position)
                .orderDesc(BookmarkEntity_.created)
                .build();
        // The query is closed in finally, so its native resources are released even when mapping
        // an entity throws.
        try {
            List<BookmarkEntity> entities = query.find();
            ArrayList<PersistentLink> links = new ArrayList<>(entities.size());
            for (BookmarkEntity entity : entities) {
                links.add(toLink(entity));
            }
            return links;
        } finally {
            query.close();
        }
    }

    /** Moves a bookmark or folder into another folder, at its end. */
    public final void move(PersistentLink link, String parentUid) {
        link.parentId = parentUid;
        // Uses the current child count, so with 3 children the moved item gets position 3, one
        // past the last. A link already in that folder counts itself among those children.
        link.position = children(parentUid).size();
        // insert writes the changed link back. The positions in the folder it left are not
        // renumbered.
        insert(link);
    }

    /** Deletes a bookmark, or a folder with everything inside it. */
    public final void deleteTree(PersistentLink link) {
        // Only links for which isActive() holds are treated as folders. They are emptied
        // depth-first before their own row is removed.
        if (link.isActive()) {
            for (PersistentLink child : children(link.getUuid())) {
                deleteTree(child);
            }
        }
        // Children are removed before their parent, so a failure partway leaves a folder with
        // fewer items, never items whose parent is gone.
        box.remove(link.id);
    }
}
