/*
 * Acts only in afterTextChanged, once the Editable holds the finished text; the other two
 * callbacks are empty, so each edit triggers at most one search.
 */
package com.jp.adblock.obfuscated;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher, picked by kind: 2 searches the file viewer's document again for the find bar's
 * text each time it changes.
 */
public final class TextChangeDispatcher implements TextWatcher {
    public final byte kind;
    public final FileDownloader host;

    public TextChangeDispatcher(FileDownloader host, byte kind) {
        this.kind = kind;
        this.host = host;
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
            case 2:
                // The query is stored before runSearch so that the search reads the new text;
                // swapping the two lines would search with the previous query.
                this.host.searchQuery = s.toString();
                this.host.runSearch();
                return;
            // Any other kind ignores the change.
            default:
                return;
        }
    }
}
