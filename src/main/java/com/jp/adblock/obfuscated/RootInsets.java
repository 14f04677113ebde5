/*
 * Converts the platform WindowInsets that a view's window last dispatched into a
 * WindowInsetsHolder through toCompat, which also gets the view; a null from the platform is
 * passed straight through.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.WindowInsets;

/** Reads the insets the window last gave a view's root. */
public final class RootInsets {
    private RootInsets() {
    }

    /** The root window insets of the view's window, or null while it is not attached. */
    public static WindowInsetsHolder get(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        if (insets == null) {
            return null;
        }
        return WindowInsetsHolder.toCompat(insets, view);
    }
}
