/*
 * Forwards the finished text of a field to a Kotlin function as a plain String. Only
 * afterTextChanged does any work, so the function sees each edit once, after it is applied.
 */
package com.jp.adblock.obfuscated;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

/**
 * Text watcher that hands the new text to a function, picked by kind: 11 filters the tab sites
 * list with the search field's text.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final byte kind;
    public final Function1 onText;

    public TextChangeWatcher(Function1 onText, byte kind) {
        this.kind = kind;
        this.onText = onText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 11:
                // toString copies the Editable's current text, so the function gets a fixed String
                // and not the live buffer that later typing changes.
                this.onText.invoke(s.toString());
                return;
            // Other kinds drop the text without passing it on.
            default:
                return;
        }
    }
}
