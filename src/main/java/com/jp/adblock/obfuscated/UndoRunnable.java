/*
 * run ties the roles together. It builds two more UndoRunnables over the same removed list, kind 1
 * as the snack bar action and kind 2 for its dismissal. Until the kind 2 one runs, the links are
 * gone only from the adapter. The two-argument constructor leaves links null, which run does not
 * read.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import np.NPFog;

/**
 * Deleting the selected bookmarks with undo, by kind: 0 (run) takes the selected links out of the
 * shown folder, leaves selection mode and offers undo in a snack bar; 1 (invoke) is that undo,
 * showing the folder again; 2 (invoke) deletes the links from the database once the snack bar
 * closed without undo, a folder together with everything inside it.
 */
public final class UndoRunnable implements Runnable, Function0 {
    public final LinkAdapter adapter;
    public final ArrayList links;
    public final byte kind;

    public UndoRunnable(LinkAdapter adapter, byte kind) {
        this(adapter, null, kind);
    }

    public UndoRunnable(LinkAdapter adapter, ArrayList links, byte kind) {
        this.adapter = adapter;
        this.links = links;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LinkAdapter adapter = this.adapter;
        ArrayList removed = new ArrayList();
        // Walks items rather than selectedLinks, so removed keeps the shown order and holds only
        // links that are still in the folder.
        for (Object item : adapter.items) {
            if (adapter.selectedLinks.contains(item)) {
                removed.add(item);
            }
        }
        // When no selected link is still shown, nothing changes and no snack bar appears.
        if (removed.isEmpty()) {
            return;
        }
        adapter.items.removeAll(removed);
        adapter.setInSelectionMode(false);
        adapter.notifyDataSetChanged();
        MainActivity activity = adapter.activity;
        ActivityUtils.showSnackbar(activity.getSnackBarContainer(), activity.getString(R.string.deleted),
                R.drawable.ic_undo_tinted, activity.getString(NPFog.d(2139270884)),
                new ActionRunnable(new UndoRunnable(adapter, removed, (byte) 1), (byte) 2),
                new ActionRunnable(new UndoRunnable(adapter, removed, (byte) 2), (byte) 3));
    }

    @Override
    public final Object invoke() {
        if (this.kind == 1) {
            // Nothing was deleted yet, so the folder's links are all still there.
            this.adapter.postFolderUpdate(this.adapter.getChildrenOf(this.adapter.currentFolderUid));
        } else {
            ArrayList links = this.links;
            // Any kind other than 1 takes this branch. It deletes on AppDispatchers.io with one
            // DeleteAction of kind 3 per link, in the order they were shown.
            AppDispatchers.io.execute(() -> {
                for (Object link : links) {
                    new DeleteAction((com.jp.commons.view.drag_adapter.common.MyLink) link, (byte) 3).invoke();
                }
            });
        }
        return Unit.INSTANCE;
    }
}
