/*
 * Watches the address field and, after each finished edit, asks the url bar controller to refresh
 * its toolbar. The before and during callbacks do nothing.
 */
package com.jp.adblock.obfuscated;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text changes of the address field, handled by the url bar controller (a TabStripController of
 * variant 0); kind 0 shows or hides the clear and voice buttons to fit the new text.
 */
public final class TextRouter implements TextWatcher {
    public final TabStripController controller;
    public final byte kind;

    public TextRouter(TabStripController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        // Called once per edit, after the text is final, so the toolbar is judged on the text the
        // user now sees.
        controller.refreshToolbar();
    }
}
