/*
 * Ties a bookmark row's delete button to a confirm dialog and to a shared removal routine. That
 * routine takes the item off the list at once and leaves the lasting delete to the snackbar's
 * dismiss.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.jp.commons.view.drag_adapter.common.MyLink;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import np.NPFog;

/**
 * The delete button of a bookmark's link menu (kind 6). A click asks to delete the link, then
 * takes it out of the shown folder with undo in a snackbar; the database row goes when the
 * snackbar closes without undo. A long click deletes all bookmarks, as the folder menu does.
 */
public final class LinkMenuItemAction implements ViewClickListener, DialogButtonListener2 {
    public final LinkAdapter adapter;
    public final MyLink link;
    public final int position;
    public final byte kind;

    public LinkMenuItemAction(LinkAdapter adapter, MyLink link, int position, byte kind) {
        this.adapter = adapter;
        this.link = link;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = adapter.activity;
        // The prompt shows the question, a blank line, then the title and the url, each on its own
        // line.
        String message = activity.getString(R.string.areYouSure) + "\n\n" + link.getTitle() + "\n" + link.getUrl();
        // This object is the dialog's button listener, so confirming lands in onButtonClick.
        AppUtils2.createConfirmDialog(activity, message, R.drawable.ic_delete_24dp,
                activity.getString(R.string.delete), this).show(false);
    }

    @Override
    public final void onLongClick(View view) {
        // The delete-all handling lives in AdapterLongClickAction; kind 2 is the variant used
        // here.
        new AdapterLongClickAction(adapter, (byte) 2).onLongClick(view);
    }

    /** The confirmation. Undo puts the link back only while the same folder is still shown. */
    @Override
    public final void onButtonClick(int which) {
        removeWithUndo(this.adapter, link);
    }

    /**
     * Takes the row of item (a link or a folder) off the list and offers undo; the stored item is
     * deleted when the snack bar closes without it.
     */
    static void removeWithUndo(LinkAdapter adapter, MyLink item) {
        MainActivity activity = adapter.activity;
        // The folder shown now is captured before anything changes, so undo can later check that
        // it is still the same one.
        String folderUid = adapter.currentFolderUid;
        // The item is found by equals; an item no longer in the list, such as one already removed
        // by an earlier tap, ends the call with no snackbar.
        int index = adapter.items.indexOf(item);
        if (index < 0) {
            return;
        }
        // The row leaves the backing list before notifyItemRemoved, which expects the list to have
        // changed at that index already.
        adapter.items.remove(index);
        adapter.notifyItemRemoved(index);
        // Undo runs the DeferredAction built from the item, the captured folder and the old index;
        // the DeleteAction is what removes the stored item.
        ActivityUtils.showSnackbar(activity.getSnackBarContainer(), activity.getString(R.string.deleted),
                R.drawable.ic_undo_tinted, activity.getString(NPFog.d(2139270884)),
                new ActionRunnable(new DeferredAction(item, adapter, folderUid, index), (byte) 2),
                new ActionRunnable(new DeleteAction(item, (byte) 3), (byte) 3));
    }
}
