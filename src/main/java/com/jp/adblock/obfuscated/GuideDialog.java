/*
 * A dialog whose back presses go through an OnBackPressedDispatcher, so callbacks registered on it
 * can take a press before the dialog's default handling.
 */
package com.jp.adblock.obfuscated;

import android.app.Dialog;
import android.content.Context;

import androidx.activity.OnBackPressedDispatcher;

/**
 * The quick guide's full-screen dialog. A back press goes to the callbacks added to its
 * dispatcher (the guide's step-back callback); with none enabled the dialog cancels as usual.
 */
public final class GuideDialog extends Dialog {
    public final OnBackPressedDispatcher dispatcher;

    public GuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The fallback runs when no enabled callback takes the press. It calls Dialog's own
        // onBackPressed, because calling this class's override would loop back into the
        // dispatcher.
        this.dispatcher = new OnBackPressedDispatcher(new Runnable() {
            @Override
            public void run() {
                GuideDialog.super.onBackPressed();
            }
        });
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return this.dispatcher;
    }

    @Override
    public void onBackPressed() {
        this.dispatcher.onBackPressed();
    }
}
