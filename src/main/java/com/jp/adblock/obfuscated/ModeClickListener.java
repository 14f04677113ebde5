/*
 * Click handler for a link adapter that first dismisses the activity's popups, then acts by kind.
 * Kind 0 moves the selected items with false, kind 1 turns on selection mode, kind 2 opens an edit
 * dialog, and any other kind moves the selected items with true.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.custom_alert.MyAlert;

import java.util.concurrent.atomic.AtomicInteger;

import np.NPFog;

public final class ModeClickListener implements View.OnClickListener {
    public final byte kind;
    public final LinkAdapter owner;

    public ModeClickListener(LinkAdapter owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch(kind) {
            case 0: {
                AtomicInteger openCount = DialogLayout.openCount;
                PopupHelper.dismissAll(owner.activity);
                owner.moveSelectedItems(false);
                return;
            }
            case 1: {
                AtomicInteger openCount = DialogLayout.openCount;
                PopupHelper.dismissAll(owner.activity);
                owner.setInSelectionMode(true);
                return;
            }
            case 2: {
                AtomicInteger openCount = DialogLayout.openCount;
                MainActivity activity = this.owner.activity;
                PopupHelper.dismissAll(activity);
                // The edit dialog opens with empty text and a ThemeColorCallback of kind 1 bound
                // to this adapter; its title comes from a resource id resolved through NPFog.d.
                MyAlert.showEditDialog(activity, activity.getString(NPFog.d(2139270057)), "", new ThemeColorCallback(this.owner, (byte)1));
                return;
            }
            default: {
                AtomicInteger openCount = DialogLayout.openCount;
                PopupHelper.dismissAll(this.owner.activity);
                this.owner.moveSelectedItems(true);
                return;
            }
        }
    }
}
