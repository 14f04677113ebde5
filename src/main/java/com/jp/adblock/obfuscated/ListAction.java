/*
 * Sorts a mixed list by type, PersistentLink rows to bookmarks and LinkItem rows to speed dials.
 * It then either deletes each row by id or stores each group in one batch.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Writes a whole list of links to the database, run off the main thread: bookmarks go to
 * Database.bookmarks(), speed dials to Database.speedDials(). Kind 2 stores the links; kind 3
 * deletes them (the delete-all of the bookmark page, once its snackbar closed without undo).
 * (storing a list shown after a reorder or import); every kind stores the list.
 */
public final class ListAction implements Function0 {
    public final List links;
    public final byte kind;

    public ListAction(List links, byte kind) {
        this.links = links;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Deletion goes row by row by id; elements of any other type are ignored.
        if (this.kind == 3) {
            for (Object link : this.links) {
                if (link instanceof PersistentLink) {
                    Database.bookmarks().delete(((PersistentLink) link).getId());
                } else if (link instanceof LinkItem) {
                    Database.speedDials().delete(((LinkItem) link).getId());
                }
            }
            return Unit.INSTANCE;
        }
        // Storing batches per table: [a bookmark, b speed dial, c bookmark] gives one putAll of
        // [a, c] and one of [b].
        ArrayList<PersistentLink> bookmarks = new ArrayList<>();
        ArrayList<LinkItem> speedDials = new ArrayList<>();
        for (Object link : this.links) {
            if (link instanceof PersistentLink) {
                bookmarks.add((PersistentLink) link);
            } else if (link instanceof LinkItem) {
                speedDials.add((LinkItem) link);
            }
        }
        // Empty groups are skipped, so an empty list makes no database call.
        if (!bookmarks.isEmpty()) {
            Database.bookmarks().putAll(bookmarks);
        }
        if (!speedDials.isEmpty()) {
            Database.speedDials().putAll(speedDials);
        }
        return Unit.INSTANCE;
    }
}
