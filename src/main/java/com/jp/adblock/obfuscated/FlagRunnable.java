/*
 * Holds a view, a flag and a kind, and dispatches on the kind when run. Only kind 7 acts: it hands
 * the flag to WebViewUtils.toggleDark. Every other kind returns at once without touching the view.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.webkit.WebView;

import com.jp.commons.utils.WebViewUtils;

/**
 * Applies an on/off flag to a view once it runs, picked by kind: 7 turns a tab's page dark or
 * light to follow the app's dark mode.
 */
public final class FlagRunnable implements Runnable {
    public final View view;
    public final boolean flag;
    public final byte kind;

    public FlagRunnable(View view, boolean flag, byte kind) {
        this.view = view;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7:
                // A kind 7 caller must pass a WebView, or this cast throws ClassCastException.
                WebViewUtils.toggleDark((WebView) view, flag);
                return;
            default:
                return;
        }
    }
}
