/*
 * Combines an abstract lookup of views by id with static snack bar helpers. All three helpers end
 * in the seven-argument showSnackbar, which builds a new SnackBar from the container's context and
 * shows it at once, so each call yields a separate bar.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;

import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface;
import com.oh.bro.view.dialog.mySnackBar.SnackBar;

/**
 * A container that finds the views of a screen part by id, and the snack bar helpers the screens
 * share.
 */
public abstract class ActivityUtils {

    /** The view with this id inside the container. */
    public abstract View findViewById(int id);

    /** True once the container has a view to search. */
    public abstract boolean hasView();

    /**
     * Shows a snack bar at the bottom of the container: the message, an optional action button
     * with its icon, and a listener told when the bar is dismissed. Returns the bar shown.
     */
    public static SnackBar showSnackbar(ViewGroup container, String message, int actionIcon, String actionText,
                                        MySnackBarInterface.OnClickListener action,
                                        MySnackBarInterface.OnCancelListener cancel, boolean isLong) {
        // The bar is built from the container's context on every call, even when another bar is
        // already showing.
        SnackBar snackBar = new SnackBar(container.getContext());
        // The optional icon, text and listeners are passed through as given; SnackBar decides what
        // a missing one means.
        snackBar.show(container, message, actionIcon, actionText, action, cancel, isLong);
        return snackBar;
    }

    /** Shows a snack bar for the short duration. */
    public static SnackBar showSnackbar(ViewGroup container, String message, int actionIcon, String actionText,
                                        MySnackBarInterface.OnClickListener action,
                                        MySnackBarInterface.OnCancelListener cancel) {
        return showSnackbar(container, message, actionIcon, actionText, action, cancel, false);
    }

    /** Creates and shows a snack bar, for callers that keep the bar to dismiss it later. */
    public static SnackBar createSnackBar(ViewGroup container, String message, int actionIcon, String actionText,
                                          MySnackBarInterface.OnClickListener action,
                                          MySnackBarInterface.OnCancelListener cancel, boolean isLong) {
        // Behaves exactly like showSnackbar with isLong. Both return the bar, so keeping it only
        // needs the return value.
        return showSnackbar(container, message, actionIcon, actionText, action, cancel, isLong);
    }
}
