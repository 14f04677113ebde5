/*
 * executor is the only mutable field and starts null. Readers must take lockObj and cope with it
 * not yet being set.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Loads the emoji font a FontRequestSpec names from its provider. The executor the loading runs
 * on is set under lockObj before loading starts.
 */
public final class FontLoader {
    public final Context context;
    public final FontRequestSpec request;
    public final Object lockObj = new Object();
    public Executor executor;

    public FontLoader(Context context, FontRequestSpec request) {
        // The application context, so the loader does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.request = request;
    }
}
