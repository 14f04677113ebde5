/*
 * Routes the custom filters editor's two buttons into one shared routine,
 * AtomicHelper.saveCustomFilters. The saved flag, the popup and the original text are shared
 * between both buttons, so the routine can tell whether the editor was already saved.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Ref;

/**
 * The buttons of the custom filters editor, picked by kind: kind 0 saves the text (as the filter
 * list URLs or the custom rules) and closes the editor; kind 1 closes it and drops the edits.
 */
public final class FilterEditorButtonListener implements View.OnClickListener {
    public final Ref.BooleanRef saved;
    public final DialogLayout popup;
    public final EditText editText;
    public final String original;
    public final boolean isLists;
    public final Activity activity;
    public final Action callback;
    public final byte kind;

    public FilterEditorButtonListener(Ref.BooleanRef saved, DialogLayout popup, EditText editText, String original,
                                      boolean isLists, Activity activity, Action callback, byte kind) {
        this.saved = saved;
        this.popup = popup;
        this.editText = editText;
        this.original = original;
        this.isLists = isLists;
        this.activity = activity;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only kind 0 asks to save; any other kind closes the editor without saving.
        AtomicHelper.saveCustomFilters(saved, popup, editText, original, isLists, activity, callback, kind == 0);
    }
}
