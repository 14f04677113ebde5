/*
 * Built either for one bookmark or for a list of ids; onNameChosen tells which by whether link is
 * null. Each source goes through apply, which copies or moves it under the chosen folder. Every
 * changed link is gathered and then written in one putAll on the io dispatcher.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the folder chosen in the link adapter's folder picker and moves, or copies, the bookmark
 * (or the selected bookmarks, given by id) there. A folder goes with everything inside it. The
 * store's subscription then shows the change in the adapter.
 */
public final class MoveCallback implements NameListener {
    public final LinkAdapter adapter;
    public final boolean copy;
    public final PersistentLink link;
    public final ArrayList ids;

    public MoveCallback(LinkAdapter adapter, boolean copy, PersistentLink link) {
        this.adapter = adapter;
        this.copy = copy;
        this.link = link;
        this.ids = null;
    }

    /**
     * kind is not kept. The link is set to null here, which sends onNameChosen down the id-list
     * path.
     */
    public MoveCallback(byte kind, LinkAdapter adapter, ArrayList ids, boolean copy) {
        this.adapter = adapter;
        this.copy = copy;
        this.link = null;
        this.ids = ids;
    }

    @Override
    public final void onNameChosen(String folderUid, String folderTitle) {
        LinkAdapter adapter = this.adapter;
        ArrayList changed = new ArrayList();
        if (this.link != null) {
            changed.addAll(apply(this.link, folderUid));
        } else {
            for (Object id : this.ids) {
                // Ids whose link the adapter no longer holds are skipped.
                PersistentLink found = adapter.findFolderById(((Number) id).longValue());
                if (found != null) {
                    changed.addAll(apply(found, folderUid));
                }
            }
            // Selection mode ends after a batch even when nothing changed.
            adapter.setInSelectionMode(false);
        }
        // The database write is skipped when no link could go to the folder.
        if (!changed.isEmpty()) {
            AppDispatchers.io.execute(() -> Database.bookmarks().putAll(changed));
        }
    }

    /** The links to store: the moved one, or the new copies. Empty when it can't go there. */
    private List apply(PersistentLink source, String folderUid) {
        ArrayList all = this.adapter.allLinks;
        // Both helpers get the adapter's full link list along with the source and the destination
        // uid.
        return this.copy ? AppUtils.collectDescendants(source, folderUid, all) : AppUtils.moveFolder(source, folderUid, all);
    }
}
