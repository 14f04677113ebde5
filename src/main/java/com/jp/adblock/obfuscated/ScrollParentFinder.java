/*
 * Kinds 0 and 1 both report whether the view cannot scroll further up. Any other kind walks up the
 * parents to find the ancestor sitting directly inside a DialogLayout.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewParent;
import kotlin.jvm.functions.Function0;

public final class ScrollParentFinder implements Function0 {
    public final byte kind;
    public final View view;

    public ScrollParentFinder(View view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        View view = this.view;
        switch (kind) {
            case 0 -> { return !view.canScrollVertically(-1); }
            case 1 -> { return !view.canScrollVertically(-1); }
            default -> {
                ViewParent parent = view.getParent();
                // The walk stops at a DialogLayout or a non-View parent, and null is returned
                // unless a DialogLayout was reached. A view whose own parent is a DialogLayout
                // returns itself.
                while ((parent instanceof View) && !(parent instanceof DialogLayout)) {
                    view = (View) parent;
                    parent = view.getParent();
                }
                return !(parent instanceof DialogLayout) ? null : view;
            }
        }
    }
}
