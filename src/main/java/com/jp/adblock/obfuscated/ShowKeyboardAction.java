/*
 * A Function0 callback: when invoked, it focuses the field first and then asks MyKeyboardUtils to
 * show the keyboard for it in the activity.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.widget.EditText;

import com.jp.commons.utils.MyKeyboardUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Run when a popup has shown: puts the focus in its text field and opens the keyboard. */
public final class ShowKeyboardAction implements Function0<Unit> {
    public final Activity activity;
    public final EditText editText;

    public ShowKeyboardAction(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final Unit invoke() {
        // The field takes focus before the keyboard call, because the soft keyboard serves the
        // focused view.
        this.editText.requestFocus();
        MyKeyboardUtils.showKeyboardFor(this.activity, this.editText);
        return Unit.INSTANCE;
    }
}
