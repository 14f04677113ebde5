/*
 * A single final field that wraps a Context, so it can be passed as one object.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

/** Holds the application context for the parts built around it. */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
