package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewTreeObserver;

/** Gives up showing the keyboard for a field when the focus moves away from it. */
public final class FocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final View view;
    public final FocusWatcher focusWatcher;

    public FocusListener(View view, FocusWatcher focusWatcher) {
        this.view = view;
        this.focusWatcher = focusWatcher;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus != this.view) {
            this.focusWatcher.stop();
        }
    }
}
