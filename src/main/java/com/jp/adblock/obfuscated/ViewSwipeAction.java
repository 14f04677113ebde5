/*
 * Function0 that finds the view a swipe-to-close gesture should drag by walking up the tree from
 * the stored view.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function0;

/**
 * Gives a swipe-to-close listener the view to drag: the sheet holding the touched view, that is
 * its ancestor placed directly in a DialogLayout (the view itself when there is none). Kind 2 is
 * used for the library panel's empty view, 27 for its list.
 */
public final class ViewSwipeAction implements Function0<View> {
    public final byte kind;
    public final View view;

    public ViewSwipeAction(View view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final View invoke() {
        View current = this.view;
        ViewParent parent = current.getParent();
        // Climbs while the parent is a View other than a DialogLayout; it stops at the window
        // root, whose parent is not a View.
        while (parent instanceof View && !(parent instanceof DialogLayout)) {
            current = (View) parent;
            parent = current.getParent();
        }
        // For example, list → frame → sheet → DialogLayout returns the sheet. A chain with no
        // DialogLayout ends at the root, and the stored view is returned instead.
        return parent instanceof DialogLayout ? current : this.view;
    }
}
