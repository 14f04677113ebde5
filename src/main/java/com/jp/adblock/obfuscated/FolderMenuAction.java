/*
 * One object serves as both the button's click listener and the callback of the dialog the click
 * opens. A kind 0 click opens an edit dialog whose result arrives in onReceiveValue. A kind 1
 * click opens a confirm dialog whose button arrives in onButtonClick. Every click first closes
 * open popups. The adapter supplies the activity, the full link list and row change notices.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.webkit.ValueCallback;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.custom_alert.MyAlert;

import np.NPFog;

/**
 * A button of a bookmark folder's context menu, by kind: 0 renames the folder; 1 asks to delete
 * it, then takes it out of the shown list with undo in a snackbar, and deletes it together with
 * everything inside it once the snackbar closes without undo.
 */
public final class FolderMenuAction implements View.OnClickListener, ValueCallback<String>, DialogButtonListener2 {
    public final LinkAdapter adapter;
    public final String name;
    public final PersistentLink folder;
    public final int position;
    public final byte kind;

    public FolderMenuAction(LinkAdapter adapter, String name, PersistentLink folder, int position, byte kind) {
        this.adapter = adapter;
        this.name = name;
        this.folder = folder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = adapter.activity;
        PopupHelper.dismissAll(activity);
        if (kind == 0) {
            MyAlert.showEditDialog(activity, name, name, this);
            return;
        }
        // A null name shows as empty; the summary is built from the folder's uuid and
        // adapter.allLinks.
        String message = (name == null ? "" : name) + "\n"
                + AppUtils.getFolderSummary(activity, folder.getUuid(), adapter.allLinks);
        AppUtils2.createConfirmDialog(activity, message, R.drawable.ic_delete_24dp,
                activity.getString(R.string.delete), this).show(false);
    }

    /** The new name from the rename dialog (kind 0). */
    @Override
    public final void onReceiveValue(String title) {
        // Retitles first, then redraws the row at position and posts the change through
        // postLinkAction.
        folder.setTitle(title);
        adapter.notifyItemChanged(position);
        BrowserUtils2.postLinkAction(folder);
        BrowserUtils2.makeSuccessToastRes(adapter.activity, R.string.done).show();
    }

    /** The delete confirmation (kind 1). Undo puts the folder back while its parent is shown. */
    @Override
    public final void onButtonClick(int which) {
        // Whatever which is, the folder goes through LinkMenuItemAction.removeWithUndo.
        LinkMenuItemAction.removeWithUndo(this.adapter, folder);
    }
}
