/*
 * Finds a view by id below a root view, searching each child's subtree in order and stopping at
 * the first match.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view binding's child views by id among the root's children. */
public final class CE {

    private CE() {
    }

    /**
     * Returns the first view with the given id under one of the root's children, or null when
     * the root is no ViewGroup or holds no such view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T a(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // findViewById runs on each child, never on the root, so a root that itself has the id
            // is passed over.
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
