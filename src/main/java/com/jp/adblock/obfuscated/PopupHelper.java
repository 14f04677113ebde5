/*
 * Finds DialogLayouts by walking the children of MainActivity's snack bar anchor and dismisses
 * each one still showing; any other activity has none to find.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Closes the popups an activity shows: the app's own dialogs and menus (DialogLayout), e.g.
 * before an action picked from a context menu goes on.
 */
public final class PopupHelper {
    private PopupHelper() {
    }

    /** Dismisses, with their hide animation, every DialogLayout of activity still showing. */
    public static void dismissAll(Activity activity) {
        // Always plays the hide animation; the two-argument form can skip it.
        dismissAll(activity, true);
    }

    /** Dismisses every DialogLayout of activity still showing; animate plays the hide animation. */
    public static void dismissAll(Activity activity, boolean animate) {
        // A copy, since a dismissed dialog takes itself off the anchor.
        for (DialogLayout dialog : openDialogs(activity)) {
            dialog.dismiss(animate);
        }
    }

    /**
     * The DialogLayouts activity shows, not yet dismissed, oldest first. They sit on the
     * activity's snack bar anchor, where DialogLayout.show adds them (DialogLayout.instances
     * holds the platform dialogs instead).
     */
    public static List<DialogLayout> openDialogs(Activity activity) {
        ArrayList<DialogLayout> dialogs = new ArrayList<>();
        // Only MainActivity has the anchor. For other activities, or while the anchor is null, the
        // list is empty.
        ViewGroup anchor = activity instanceof MainActivity ? ((MainActivity) activity).snackBarAnchor : null;
        if (anchor == null) {
            return dialogs;
        }
        // Children already dismissed but still attached are skipped, so they are not dismissed a
        // second time.
        for (int i = 0; i < anchor.getChildCount(); i++) {
            View child = anchor.getChildAt(i);
            if (child instanceof DialogLayout && !((DialogLayout) child).dismissed) {
                dialogs.add((DialogLayout) child);
            }
        }
        return dialogs;
    }
}
