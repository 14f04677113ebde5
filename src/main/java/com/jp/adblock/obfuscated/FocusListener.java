/*
 * The one-argument constructor leaves view and focusWatcher null. The two-argument constructor is
 * always kind 1. Each focus change either dismisses the bar held in
 * LocalNetworkSnackBars.snackBarRef or stops the watcher.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.oh.bro.view.dialog.mySnackBar.SnackBar;

/**
 * Focus moves in a window, picked by kind. Kind 0 is shared by the local-network snack bar: when
 * the focus moves to a view outside the bar (the address bar, a field in the page) the bar is
 * dismissed. Kind 1 gives up showing the keyboard for a field when the focus moves away from it.
 */
public final class FocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final View view;
    public final FocusWatcher focusWatcher;
    public final byte kind;

    public FocusListener(byte kind) {
        this.view = null;
        this.focusWatcher = null;
        this.kind = kind;
    }

    public FocusListener(View view, FocusWatcher focusWatcher) {
        this.view = view;
        this.focusWatcher = focusWatcher;
        this.kind = 1;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        switch (kind) {
            case 0: {
                java.lang.ref.WeakReference barRef = LocalNetworkSnackBars.snackBarRef;
                SnackBar bar = barRef != null ? (SnackBar) barRef.get() : null;
                // Returns if the bar is gone or never set, if focus was lost, or if focus moved
                // within the bar.
                if (bar == null || newFocus == null || isInside(newFocus, bar)) return;
                // Dismisses only what clearSnackBar returns, not the local reference; null there
                // dismisses nothing.
                SnackBar cleared = LocalNetworkSnackBars.clearSnackBar();
                if (cleared != null) {
                    cleared.dismiss(true);
                }
                return;
            }
            default:
                // Any move of focus off the field, including to null, stops the watcher.
                if (newFocus != this.view) {
                    this.focusWatcher.stop();
                }
        }
    }

    private static boolean isInside(View view, View ancestor) {
        // Starts at view itself and climbs parents; meeting a parent that is not a View ends with
        // false.
        for (ViewParent parent = view.getParent(); view != ancestor; parent = view.getParent()) {
            if (!(parent instanceof View)) return false;
            view = (View) parent;
        }
        return true;
    }
}
