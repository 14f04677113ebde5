/*
 * A Function0, run off the main thread, that writes one link change to the database and returns
 * Unit. The link's runtime type picks the store: a PersistentLink goes to bookmarks, and any other
 * link goes to speedDials, by id or as a LinkItem.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.view.drag_adapter.common.MyLink;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Writes one link to the database, run off the main thread. A bookmark goes to
 * Database.bookmarks(), a speed dial to Database.speedDials(). Picked by kind:
 * 0 stores the link (new or edited); 2 deletes it; 3 deletes it after its snackbar closed
 * without undo, a bookmark folder together with everything inside it.
 */
public final class DeleteAction implements Function0 {
    public final MyLink link;
    public final byte kind;

    public DeleteAction(MyLink link, byte kind) {
        this.link = link;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        MyLink link = this.link;
        switch (this.kind) {
            case 0:
                // The check is by runtime type, so any subclass of PersistentLink is also stored
                // as a bookmark.
                if (link instanceof PersistentLink) {
                    Database.bookmarks().insert((PersistentLink) link);
                } else {
                    Database.speedDials().insert((LinkItem) link);
                }
                break;
            case 3:
                if (link instanceof PersistentLink) {
                    // deleteTree is what also removes a folder's contents; speed dials are removed
                    // by id, as in the plain delete.
                    Database.bookmarks().deleteTree((PersistentLink) link);
                } else {
                    Database.speedDials().delete(link.getId());
                }
                break;
            // Kind 2, and any kind other than 0 and 3, ends here; unlike kind 3, a bookmark is
            // removed with delete by id and not with deleteTree.
            default:
                if (link instanceof PersistentLink) {
                    Database.bookmarks().delete(link.getId());
                } else {
                    Database.speedDials().delete(link.getId());
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
