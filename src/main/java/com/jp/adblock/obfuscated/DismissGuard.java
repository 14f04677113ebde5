/*
 * Answers through invoke, as a Boolean, whether a swipe may dismiss a sheet. atTop is a
 * one-element array, so the offset listener that writes it and this guard share the same value.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Says whether a swipe may start dismissing a sheet, picked by kind: 24 only while the sheet's
 * app bar is fully expanded (atTop, kept by its offset listener) and its list sits at its top.
 */
public final class DismissGuard implements Function0 {
    public final boolean[] atTop;
    public final View list;
    public final byte kind;

    public DismissGuard(boolean[] atTop, View list, byte kind) {
        this.atTop = atTop;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 24:
            default:
                // canScrollVertically(-1) is false once the list cannot scroll further up; every
                // kind, listed or not, uses this same test.
                return Boolean.valueOf(atTop[0] && !list.canScrollVertically(-1));
        }
    }
}
