/*
 * Closes the soft keyboard through BrowserUtils2 once a popup is gone. The popup handed in is
 * ignored; the keyboard hidden is the one of the activity given at construction.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;

/**
 * Run when a popup has been hidden; kind 6 (the custom filters editor) closes the soft keyboard
 * its text field opened, the counterpart of ShowKeyboardAction on show.
 */
public final class ActivityAction implements ResultCallback4 {
    public final Activity activity;
    public final byte kind;

    public ActivityAction(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(DialogLayout popup) {
        BrowserUtils2.hideKeyboard(this.activity);
    }
}
