/*
 * A click handler shared by a dialog's two buttons, with kind picking which button it serves. The
 * listener hears -1 or -2, the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Click on a dialog's positive (kind 0) or negative (kind 1) button: closes the dialog and
 * reports the button to the listener as -1 or -2.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final DialogButtonListener2 listener;
    public final DialogLayout dialog;
    public final byte kind;

    public DialogButtonListener(DialogButtonListener2 listener, DialogLayout dialog, byte kind) {
        this.listener = listener;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before the listener runs, and it is dismissed even when no
        // listener was given.
        this.dialog.dismiss(true);
        if (this.listener != null) {
            // Any kind other than 0 reports -2.
            this.listener.onButtonClick(this.kind == 0 ? -1 : -2);
        }
    }
}
