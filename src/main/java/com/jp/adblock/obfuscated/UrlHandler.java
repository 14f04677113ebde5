/*
 * activeDialog and activeInput are public and mutable, so any caller can set or clear them.
 * container is fixed at construction.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.EditText;

import com.jp.commons.utils.MyKeyboardUtils;

/**
 * Keeps the address input of a container and the dialog opened over it. When that dialog is
 * dismissed (TabRestorer.onDismiss), the state is cleared and the focus goes back to the input
 * while the container is shown.
 */
public final class UrlHandler {
    /** The view holding the address input. */
    public final View container;
    /** The dialog now open over the container, or null. */
    public DialogLayout activeDialog;
    /** The input the open dialog belongs to, or null. */
    public EditText activeInput;

    public UrlHandler(View container) {
        this.container = container;
    }

    /** Puts the focus back in the input and opens the keyboard for it. */
    public final void focusInput(EditText input) {
        // Focus comes first, so the keyboard opens for the input that now has the focus.
        input.requestFocus();
        MyKeyboardUtils.showKeyboardFor(input.getContext(), input);
    }
}
