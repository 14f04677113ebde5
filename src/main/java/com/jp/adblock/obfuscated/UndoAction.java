/*
 * One class serves four undo paths. The constructor that is used fixes kind and fills only the
 * fields that kind reads, leaving the rest null or zero. execute is the single entry point. Kinds
 * 0 and 1 and the default hand their database work to AppDispatchers.singleThread. Kind 2 edits
 * the adapter's list directly on the calling thread.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.view.drag_adapter.common.MyLink;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.data.objectbox.BookmarkEntity;

import java.util.List;

/**
 * The undo of a snackbar, picked by kind:
 * 0 stores again a bookmark removed from the main menu, 1 a speed dial removed there;
 * 2 puts a link deleted in a list back at its place, when the list still shows that folder
 * (its deletion only runs once the snackbar is gone without undo);
 * 3 moves a bookmark dragged into another folder back to its old folder and place.
 * Stores run on the single thread the removals run on, so they come after them.
 */
public final class UndoAction {
    public final byte kind;
    public final MyLink link;
    public final LinkAdapter adapter;
    public final String folderUid;
    public final int position;
    public final long sourceId;
    public final ScreenState screenState;
    public final MainActivity activity;

    /**
     * Used for kinds 0 and 1. execute casts link to PersistentLink for kind 0 and to LinkItem for
     * kind 1, so a link of the other type fails with ClassCastException on the store thread.
     */
    public UndoAction(byte kind, ScreenState screenState, MyLink link, MainActivity activity) {
        this.kind = kind;
        this.screenState = screenState;
        this.link = link;
        this.activity = activity;
        this.adapter = null;
        this.folderUid = null;
        this.position = 0;
        this.sourceId = 0L;
    }

    /**
     * folderUid is the folder the list showed when the link was deleted, and position is the
     * link's index in that list at that time.
     */
    public UndoAction(MyLink link, LinkAdapter adapter, String folderUid, int position) {
        this.kind = 2;
        this.link = link;
        this.adapter = adapter;
        this.folderUid = folderUid;
        this.position = position;
        this.sourceId = 0L;
        this.screenState = null;
        this.activity = adapter.activity;
    }

    /**
     * oldParentId goes into folderUid and sourceIndex into position, so kind 3 reuses the fields
     * kind 2 has.
     */
    public UndoAction(LinkAdapter adapter, long sourceId, String oldParentId, int sourceIndex) {
        this.kind = 3;
        this.adapter = adapter;
        this.sourceId = sourceId;
        this.folderUid = oldParentId;
        this.position = sourceIndex;
        this.link = null;
        this.screenState = null;
        this.activity = adapter.activity;
    }

    public final void execute() {
        switch (this.kind) {
            case 0:
                AppDispatchers.singleThread.execute(() -> Database.bookmarks().insert((PersistentLink) this.link));
                return;
            case 1:
                AppDispatchers.singleThread.execute(() -> Database.speedDials().insert((LinkItem) this.link));
                return;
            case 2: {
                LinkAdapter adapter = this.adapter;
                // The undo is skipped when the list now shows another folder or already holds the
                // link, so a second run adds no duplicate.
                if (!ObjectUtils.areEqual(adapter.currentFolderUid, this.folderUid) || adapter.items.contains(this.link)) {
                    return;
                }
                // Clamped into 0..size for a list that has shrunk. For example, position 7 in a
                // 4-item list inserts at index 4, the end.
                int index = Math.min(Math.max(this.position, 0), adapter.items.size());
                adapter.items.add(index, this.link);
                adapter.notifyItemInserted(index);
                return;
            }
            default:
                AppDispatchers.singleThread.execute(() -> {
                    BookmarkRepository bookmarks = Database.bookmarks();
                    // The entity may have been deleted in the meantime. Then nothing is restored
                    // and the adapter is not refreshed.
                    BookmarkEntity entity = bookmarks.box.get(this.sourceId);
                    if (entity == null) {
                        return;
                    }
                    PersistentLink moved = EntityStore.toLink(entity);
                    // Only parentId and the sibling positions change. The rest of the entity is
                    // stored as it was read.
                    moved.parentId = this.folderUid;
                    // Back at its index in the old folder's list, whose links are numbered again.
                    List<PersistentLink> siblings = bookmarks.children(this.folderUid);
                    siblings.add(Math.min(Math.max(this.position, 0), siblings.size()), moved);
                    for (int i = 0; i < siblings.size(); i++) {
                        siblings.get(i).position = i;
                    }
                    // The whole folder is stored in one putAll, and only then is the adapter asked
                    // to refresh, from the store thread.
                    bookmarks.putAll(siblings);
                    this.adapter.scheduleRefresh();
                });
        }
    }
}
