/*
 * A Runnable that picks one of two dialogs by kind when run. Kind 1 hands the activity and link to
 * ScreenState.showLinkShareDialog. Every other kind opens MainMenuManager's edit-link dialog,
 * prefilled with the link's title and address and with a null fourth argument. It passes the
 * result to a kind-7 MultiActionListener bound to the same screen state, link and activity.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.view.drag_adapter.common.MyLink;
import com.oh.bro.activity.MainActivity;

/**
 * The "Edit" action of the snackbar shown after a page was added from the main menu, picked by
 * kind: 1 opens the edit dialog of the new bookmark (with its move-to-folder button), 2 the edit
 * dialog of the new speed dial. Edits are saved by the dialog's MultiActionListener.
 */
public final class EditAction implements Runnable {
    public final ScreenState screenState;
    public final MainActivity activity;
    public final MyLink link;
    public final byte kind;

    public EditAction(ScreenState screenState, MainActivity activity, MyLink link, byte kind) {
        this.screenState = screenState;
        this.activity = activity;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.screenState.showLinkShareDialog(this.activity, this.link);
        } else {
            MainMenuManager.showEditLinkDialog(this.activity, this.link.getTitle(), this.link.getUrl(), null,
                    new MultiActionListener((byte) 7, this.screenState, this.link, this.activity));
        }
    }
}
