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
        // A copy, since a dismissed dialog may take itself out of the weak set.
        for (Object item : new ArrayList<>(DialogLayout.instances)) {
            DialogLayout dialog = (DialogLayout) item;
            if (dialog.activity == activity && !dialog.dismissed) {
                dialog.dismiss(true);
            }
        }
    }
}
