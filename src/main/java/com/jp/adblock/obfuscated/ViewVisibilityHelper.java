/*
 * Single static helper that maps a boolean to VISIBLE or GONE.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/** Shows a view, or hides it so it takes no room (GONE). */
public final class ViewVisibilityHelper {
    private ViewVisibilityHelper() {
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
