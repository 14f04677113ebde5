package com.jp.adblock.obfuscated;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds one object for another part of the program, picked by kind. target is what is held: the
 * decor view a window insets controller works on, a type adapter's own reference (18), the
 * boundary's webkit-to-compat converter (29), a web message listener (21), or the tab that the
 * reader mode prompt acts on (5). Kind 5 is also the prompt's action: invoking it opens the tab's
 * page in reader mode.
 */
public final class ProxyHolder implements Function0 {
    public final Object target;
    public final Object delegate;
    public Object parcelHolder;
    public final byte kind;

    public ProxyHolder(View view) {
        this.target = view;
        this.delegate = null;
        this.kind = 0;
    }

    public ProxyHolder(Object target, byte kind) {
        this.target = target;
        this.delegate = null;
        this.kind = kind;
    }

    /** Kind 8: an adapter id storage; delegate is the lookup its adapters share. */
    public ProxyHolder(byte kind) {
        this.target = null;
        this.delegate = new AppLogger(kind);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 5) {
            // The same entry the main menu's "reader_mode" item uses.
            ReaderModeHelper.extractArticle((TabWebView) this.target, null, 6);
        }
        return Unit.INSTANCE;
    }
}
