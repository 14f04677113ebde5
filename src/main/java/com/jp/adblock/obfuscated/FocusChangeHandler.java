/*
 * On losing focus, casts target to DownloadHeader and calls commitName. Gaining focus does
 * nothing. target must be a DownloadHeader, or the cast throws.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Focus listener, by kind: 1 commits a download header's edited name when its field loses focus.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final Object target;
    public final byte kind;

    public FocusChangeHandler(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            ((DownloadHeader) this.target).commitName();
        }
    }
}
