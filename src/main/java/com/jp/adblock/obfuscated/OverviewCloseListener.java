/*
 * A Function0 callback run once the dialog is up. It touches only the title field and the input
 * method service, and returns Unit.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when the edit-link dialog shows: the title field takes the focus, with its text selected,
 * and the keyboard opens for it.
 */
public final class OverviewCloseListener implements Function0<Unit> {
    public final EditText titleInput;
    public final Activity activity;

    public OverviewCloseListener(EditText titleInput, Activity activity) {
        this.titleInput = titleInput;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        EditText input = this.titleInput;
        // Focus comes first because showSoftInput acts on the focused view, and selectAll lets the
        // first keystroke replace the old title.
        input.requestFocus();
        input.selectAll();
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the service no keyboard opens, but the focus and selection stay; with
        // SHOW_IMPLICIT the system may decline to show it.
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
        return Unit.INSTANCE;
    }
}
