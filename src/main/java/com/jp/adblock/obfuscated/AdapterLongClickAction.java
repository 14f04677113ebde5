/*
 * Clears every bookmark of a LinkAdapter after the user confirms, with an undo that restores them.
 * A long click dismisses open popups and shows the confirm dialog with this object as its button
 * listener. The confirmation copies allLinks, removes them through a kind 0 RemoveItemsTask and
 * empties the shown list. It then offers a snackbar whose action runs a kind 1 RemoveItemsTask on
 * the same copy.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;

import np.NPFog;

/**
 * Long click on a delete button of the bookmark page's context menus (kind 2): asks "delete all?",
 * then takes every bookmark out of the page and the database, with undo in a snackbar that puts
 * them all back and stores them again.
 */
public final class AdapterLongClickAction implements View.OnLongClickListener, DialogButtonListener2 {
    public final LinkAdapter adapter;
    public final byte kind;

    public AdapterLongClickAction(LinkAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        MainActivity activity = adapter.activity;
        // Popups are closed first so the dialog is not shown over an open menu.
        PopupHelper.dismissAll(activity);
        AppUtils2.createConfirmDialog(activity, activity.getString(R.string.deleteAll_question),
                R.drawable.ic_delete_sweep_black_24dp, activity.getString(R.string.deleteAll), this).show(false);
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }

    /** The confirmation: the copy taken here is what undo shows and stores again. */
    @Override
    public final void onButtonClick(int which) {
        LinkAdapter adapter = this.adapter;
        MainActivity activity = adapter.activity;
        // Copied before removal, so the undo task still holds every link once allLinks is emptied.
        ArrayList all = new ArrayList(adapter.allLinks);
        // With nothing to delete, no snackbar is shown.
        if (all.isEmpty()) {
            return;
        }
        new RemoveItemsTask(adapter, all, (byte) 0).invoke();
        // The shown items are cleared here as well, and the whole list is redrawn at once.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        // The undo action wraps a kind 1 RemoveItemsTask over the same copy, in an ActionRunnable
        // of kind 2.
        ActivityUtils.showSnackbar(activity.getSnackBarContainer(), activity.getString(R.string.all_items_are_deleted),
                R.drawable.ic_undo_tinted, activity.getString(NPFog.d(2139270884)),
                new ActionRunnable(new RemoveItemsTask(adapter, all, (byte) 1), (byte) 2), null);
    }
}
