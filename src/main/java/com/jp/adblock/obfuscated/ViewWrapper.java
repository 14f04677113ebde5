/*
 * Kotlin predicate over a child view. The kind byte chooses the test, and kind 23 matches only the
 * wrapped view.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Predicate over views wrapping one view, picked by kind: 23 tells a see-through layout which
 * child stays drawn (only the wrapped one, such as the snack bar container).
 */
public final class ViewWrapper implements Function1<View, Boolean> {
    public final byte kind;
    public final View view;

    public ViewWrapper(View view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Boolean invoke(View child) {
        switch (this.kind) {
            case 23:
                // Compared by reference, so any other view instance gives false; an unknown kind
                // rejects every child.
                return child == this.view;
            default:
                return false;
        }
    }
}
