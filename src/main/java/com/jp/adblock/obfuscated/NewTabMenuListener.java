/*
 * Handles taps on one of three menu entries for a link. Each tap first closes all open popups,
 * then shows a confirm dialog with the entry's title, an icon and a prompt string. Confirming runs
 * a TabOpenTask built from the owner, the index and the item list.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import np.NPFog;

public final class NewTabMenuListener implements View.OnClickListener {
    /**
     * 0 chooses the new-tab confirm, and 1 the private-tab confirm; every other value takes the
     * default overview confirm.
     */
    public final byte action;
    /**
     * Supplies the activity that hosts the dialogs, and is passed on to the TabOpenTask.
     */
    public final LinkAdapter owner;
    public final String title;
    /**
     * index and items are not read here; they travel unchanged into the TabOpenTask that runs on
     * confirm.
     */
    public final int index;
    public final ArrayList items;

    public NewTabMenuListener(LinkAdapter fromEntry, String title, int index, ArrayList items, byte action) {
        this.action = action;
        this.owner = fromEntry;
        this.title = title;
        this.index = index;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        ArrayList items = this.items;
        int index = this.index;
        String title = this.title;
        LinkAdapter owner = this.owner;
        switch (action) {
            case 0: {
                AtomicInteger counter = DialogLayout.openCount;
                MainActivity activity = owner.activity;
                PopupHelper.dismissAll(activity);
                AppUtils2.createConfirmDialog(activity, title, R.drawable.ic_add_new_tab_rounded, activity.getString(NPFog.d(2139269452)),
                        new TabOpenTask(owner, index, items, (byte) 0)).show(false);
                return;
            }
            case 1: {
                AtomicInteger counter = DialogLayout.openCount;
                MainActivity activity = owner.activity;
                PopupHelper.dismissAll(activity);
                AppUtils2.createConfirmDialog(activity, title, R.drawable.ic_add_private_tab, activity.getString(NPFog.d(2139269453)),
                        new TabOpenTask(owner, index, items, (byte) 2)).show(false);
                return;
            }
            default: {
                AtomicInteger counter = DialogLayout.openCount;
                MainActivity activity = owner.activity;
                PopupHelper.dismissAll(activity);
                AppUtils2.createConfirmDialog(activity, title, R.drawable.ic_overview_eye_24dp, activity.getString(NPFog.d(2139269606)),
                        new TabOpenTask(index, items, owner)).show(false);
                return;
            }
        }
    }
}
