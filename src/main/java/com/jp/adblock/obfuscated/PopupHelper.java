package com.jp.adblock.obfuscated;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Closes the popups an activity shows: the app's own dialogs and menus (DialogLayout), e.g.
 * before an action picked from a context menu goes on.
 */
public final class PopupHelper {
    private PopupHelper() {
    }

    /** Dismisses, with their hide animation, every DialogLayout of activity still showing. */
    public static void dismissAll(Activity activity) {
        dismissAll(activity, true);
    }

    /** Dismisses every DialogLayout of activity still showing; animate plays the hide animation. */
    public static void dismissAll(Activity activity, boolean animate) {
        // A copy, since a dismissed dialog may take itself out of the weak set.
        for (Object item : new ArrayList<>(DialogLayout.instances)) {
            DialogLayout dialog = (DialogLayout) item;
            if (dialog.activity == activity && !dialog.dismissed) {
                dialog.dismiss(animate);
            }
        }
    }
}
