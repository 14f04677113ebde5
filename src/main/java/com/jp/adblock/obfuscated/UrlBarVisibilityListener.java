/*
 * onVisibilityChange runs every step on each change: the completion hook, the bottom bar view, the
 * toolbar refresh, then the end padding of the field.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyEditText.MyEditTextVisibilityChangeListener;
import com.oh.bro.view.MyEditText.MyInlinerEditText;

import kotlin.jvm.functions.Function1;

/**
 * Follows the address field of a MainActivity as it opens and closes: while it is shown, typed
 * text is looked up for inline completion and the bottom bar's extra view gives way to it; the
 * buttons over the field's end are refreshed either way.
 */
public final class UrlBarVisibilityListener implements MyEditTextVisibilityChangeListener {
    public final TabStripController controller;
    public final UrlBarButtons buttons;
    public final MainActivity activity;
    /** The bottom bar's view that the bar's own children also hide. */
    public final View bottomBarView;
    /** Looks up an inline completion for the typed text. */
    public final Function1 completion;

    public UrlBarVisibilityListener(TabStripController controller, UrlBarButtons buttons, MainActivity activity,
            View bottomBarView, Function1 completion) {
        this.controller = controller;
        this.buttons = buttons;
        this.activity = activity;
        this.bottomBarView = bottomBarView;
        this.completion = completion;
    }

    @Override
    public final void onVisibilityChange(int visibility) {
        // Only VISIBLE counts as shown. INVISIBLE and GONE both count as hidden.
        boolean shown = visibility == View.VISIBLE;
        MyInlinerEditText input = this.activity.urlEditText;
        // When the activity has no field yet, only the remaining steps run.
        if (input != null) {
            // A hidden field is filled by the program, not typed in, so it gets no completions.
            input.filterListener = shown ? this.completion : null;
        }
        if (this.bottomBarView != null) {
            // The bar view does the opposite of the field: GONE while the field shows, VISIBLE
            // otherwise.
            this.bottomBarView.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
        this.controller.refreshToolbar();
        // Runs on every change, shown or hidden, so the end padding follows whichever buttons are
        // visible now.
        this.buttons.update();
    }
}
