/*
 * Each invoke builds a new LabelSpan from the stored drawable and the holder's primary value,
 * which must be a String or the cast throws ClassCastException.
 */
package com.jp.adblock.obfuscated;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;

/**
 * Builds, on first use, the right-to-left private-mode label spans of a ComponentHolder made for
 * the address bar: kind 0 the full span, kind 1 the compact one.
 */
public final class DrawableLoader implements Function0 {
    public final Drawable drawable;
    public final ComponentHolder holder;
    public final byte kind;

    public DrawableLoader(Drawable drawable, ComponentHolder holder, byte kind) {
        this.drawable = drawable;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        String label = (String) this.holder.primary;
        // Kind 0 passes 12 and any other kind passes 8; the final true is passed for every kind.
        return new LabelSpan(this.drawable, label, this.kind == 0 ? 12 : 8, true);
    }
}
