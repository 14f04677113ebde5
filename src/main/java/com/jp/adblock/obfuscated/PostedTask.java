/*
 * A Runnable that switches on kind; target is a TabWebView for kind 24 and an EditText otherwise.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A main-menu step posted to run after the current layout pass, picked by kind: 24 prints the
 * tab (the system print dialog saves it as PDF), 27 puts the cursor in the find-on-page field
 * and opens the keyboard.
 */
public final class PostedTask implements Runnable {
    public final MainMenuManager menu;
    public final Object target;
    public final byte kind;

    public PostedTask(MainMenuManager menu, Object target, byte kind) {
        this.menu = menu;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 24:
                this.menu.activity.printPage((TabWebView) this.target, null);
                return;
            // Every kind but 24, not only 27, lands here, so target must then be an EditText or
            // the cast throws.
            default:
                EditText queryInput = (EditText) this.target;
                // Focus comes first, since showSoftInput targets the view that holds focus.
                queryInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) queryInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(queryInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
