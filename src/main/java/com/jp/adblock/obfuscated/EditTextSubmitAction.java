/*
 * Binds the arguments of a custom filter save, so that a back press and a done action both call
 * AtomicHelper.saveCustomFilters with the same values and a final flag of true.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.widget.EditText;

public final class EditTextSubmitAction implements ErrorHandler, ActionCallback2 {
    public final Ref.BooleanRef host;
    public final DialogLayout callback;
    public final EditText input;
    public final String text;
    public final boolean persist;
    public final Activity activity;
    public final Action resultHandler;

    public EditTextSubmitAction(Ref.BooleanRef chunkRef, DialogLayout dialogLayout, EditText editText,
                                String text, boolean persist, Activity activity, Action backgroundTask2) {
        this.host = chunkRef;
        this.callback = dialogLayout;
        this.input = editText;
        this.text = text;
        this.persist = persist;
        this.activity = activity;
        this.resultHandler = backgroundTask2;
    }

    @Override
    public final boolean onBackPressed() {
        AtomicHelper.saveCustomFilters(this.host, this.callback, this.input, this.text,
                this.persist, this.activity, this.resultHandler, true);
        // Returning true reports the back press as handled once the save call has run.
        return true;
    }

    @Override
    public final void onDone() {
        // The same call as onBackPressed, so both paths save identically.
        AtomicHelper.saveCustomFilters(this.host, this.callback, this.input, this.text,
                this.persist, this.activity, this.resultHandler, true);
    }
}
