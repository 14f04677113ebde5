/*
 * Turns the keyboard action key into one of four handlers chosen by kind, casting target to the
 * type that kind expects. A target of the wrong type throws ClassCastException when the key is
 * pressed. Every path returns true, so the action is always consumed and the field never falls
 * back to its default handling.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard's action key (search, done, enter) on a text field, picked by kind: 0 submits a
 * PageLoader's search, 1 ends editing of a download's name field (focus leaves it and the keyboard
 * closes), 2 moves the file viewer's find bar to its next match and 3 closes the keyboard of a
 * SearchBarController, whose results follow the typing.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final byte kind;

    public EditorActionListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A hardware enter key reports both its down and up; only the down acts.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        switch (kind) {
            case 0:
                ((PageLoader) target).onSearchSubmitted();
                return true;
            case 1: {
                view.clearFocus();
                // A null InputMethodManager skips the hiding; flag 0 asks for no special hide
                // behaviour.
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return true;
            }
            case 2:
                // The file viewer's find bar: the action key moves to the next match.
                ((FileDownloader) target).goToPage(true);
                return true;
            // Kind 3, and any kind not listed above, lands here and needs a SearchBarController
            // target.
            default:
                ((SearchBarController) target).hideKeyboard();
                return true;
        }
    }
}
