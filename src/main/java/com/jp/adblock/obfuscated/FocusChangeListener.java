/*
 * Runs on every focus change in the window. It tells the controller whether the new focus lies
 * inside controller.container, which isInside decides by walking up the parent chain.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

/**
 * Follows the focus in the activity's window for the floating tab controller (kind 0): focus
 * moving into the floating window gives it the focused look, focus moving elsewhere takes it
 * away.
 */
public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final FloatingTabController controller;
    public final byte kind;

    public FocusChangeListener(FloatingTabController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // A null new focus leaves the controller's focus state as it was.
        if (newFocus == null) {
            return;
        }
        controller.updateFocus(isInside(newFocus, controller.container));
    }

    /**
     * Climbs from view itself, so the container counts as inside, up to the window root, which is
     * a ViewParent but not a View. A null container means no floating window, so nothing is
     * inside.
     */
    static boolean isInside(View view, View container) {
        if (container == null) {
            return false;
        }
        View current = view;
        while (current != null) {
            if (current == container) {
                return true;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return false;
    }
}
