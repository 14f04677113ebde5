/*
 * Only afterTextChanged does work, and the other two TextWatcher callbacks are empty. Every kind
 * takes the default branch.
 */
package com.jp.adblock.obfuscated;

import android.text.Editable;
import android.text.TextWatcher;

import com.oh.bro.activity.MainActivity;

/**
 * Watches the address bar of a MainActivity. Kind 3 refreshes the search suggestions as the
 * address is typed, while the address bar is shown.
 */
public final class UrlTextWatcher implements TextWatcher {
    public final MainActivity activity;
    public final byte kind;

    public UrlTextWatcher(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs after every edit, so each typed character can lead to a refresh.
        switch (kind) {
            default:
                // 0 is View.VISIBLE. A hidden bar is being filled by the program, not typed in.
                if (activity.urlEditText != null && activity.urlEditText.getVisibility() == 0
                        && activity.suggestions != null) {
                    // Unforced, so a change that leaves the request as it was sends nothing.
                    activity.suggestions.refreshSuggestions(false);
                }
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
