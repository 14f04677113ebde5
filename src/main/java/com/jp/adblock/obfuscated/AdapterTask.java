/*
 * Runs work for a LinkAdapter, with kind choosing the job. Kind 1 redraws every row in place. Kind
 * 2 writes the shown order back, giving each link its index as position, then storing bookmarks
 * and speed dials in their database tables. Bookmarks are recognised as PersistentLink and speed
 * dials as LinkItem.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.view.drag_adapter.common.MyLink;

import java.util.ArrayList;

/**
 * Work of the link adapter, by kind: 1 binds every shown row again (favicons, check boxes);
 * 2 stores the shown order after a drag, each item's index becoming its position. Kind 2 takes
 * its copy of the list when made, on the main thread, and may then run on any thread. In search
 * mode the shown items are the matches of every folder, so their order is not stored.
 */
public final class AdapterTask implements Runnable {
    public final LinkAdapter adapter;
    public final byte kind;
    public final ArrayList snapshot;

    public AdapterTask(LinkAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
        // The snapshot is taken in the constructor, so later edits to items do not change what is
        // stored; in search mode it is empty and run stores nothing.
        this.snapshot = kind != 2 ? null : adapter.searchMode ? new ArrayList() : new ArrayList(adapter.items);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                // A range change, rather than a full data set change, keeps the rows and their
                // positions.
                this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
                return;
            default: {
                ArrayList bookmarks = new ArrayList();
                ArrayList speedDials = new ArrayList();
                int size = this.snapshot.size();
                for (int i = 0; i < size; i++) {
                    MyLink link = (MyLink) this.snapshot.get(i);
                    // For example, links shown as C, A, B get positions 0, 1 and 2 in that order.
                    link.setPosition(i);
                    if (link instanceof PersistentLink) {
                        bookmarks.add(link);
                    } else if (link instanceof LinkItem) {
                        speedDials.add(link);
                    }
                }
                // Each table is written only when it has links, so an empty list makes no database
                // call.
                if (!bookmarks.isEmpty()) {
                    Database.bookmarks().putAll(bookmarks);
                }
                if (!speedDials.isEmpty()) {
                    Database.speedDials().putAll(speedDials);
                }
            }
        }
    }
}
