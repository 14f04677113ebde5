/*
 * A click listener for a dialog's close controls; whichever view is clicked, onClick calls cancel
 * on the dialog.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/** Closes a dialog, with its hide animation, when its close button or header is tapped. */
public final class DialogCloseListener implements View.OnClickListener {
    public final DialogLayout dialog;
    public final byte kind;

    public DialogCloseListener(DialogLayout dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Uses cancel and not dismiss(true), which is the call DialogButtonListener makes for its
        // buttons.
        this.dialog.cancel();
    }
}
