/*
 * One object acts as the editor's dismiss listener, its back handler and a Kotlin function, and
 * every path leads into invoke. invoke hands all the state captured at construction to
 * AtomicHelper.saveCustomFilters. isLists picks whether the text is saved as list URLs or as
 * custom rules, and original goes along with the edited text.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Closing the custom filters editor by dismissing it or pressing back keeps the edits: the text is
 * saved as the filter list URLs or the custom rules, and the count shown in settings is refreshed.
 * saved is shared by every close path, so only the first one acts.
 */
public final class SaveFiltersAction implements Function0, DialogDismissListener, ErrorHandler {
    public final Ref.BooleanRef saved;
    public final DialogLayout popup;
    public final EditText editText;
    public final String original;
    public final boolean isLists;
    public final Activity activity;
    public final Action callback;

    public SaveFiltersAction(Ref.BooleanRef saved, DialogLayout popup, EditText editText, String original,
                             boolean isLists, Activity activity, Action callback) {
        this.saved = saved;
        this.popup = popup;
        this.editText = editText;
        this.original = original;
        this.isLists = isLists;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // The final true is passed the same way on every close path, whether dismiss, back or a
        // direct call.
        AtomicHelper.saveCustomFilters(saved, popup, editText, original, isLists, activity, callback, true);
        return Unit.INSTANCE;
    }

    @Override
    public void onDismiss() {
        // Dismiss and back share invoke, so both close paths save the same way.
        invoke();
    }

    @Override
    public boolean onBackPressed() {
        invoke();
        return true;
    }
}
