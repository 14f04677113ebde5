/*
 * Gives Glide the module base it needs at startup, and holds static helpers: one fills a widget's
 * list rows, one validates the backup password dialog, and two answer small layout questions. The
 * password path copies typed text into char arrays, checks emptiness, confirmation and the checker
 * in that order, and wipes every copy whether it succeeds or fails. A BooleanRef shared with the
 * caller makes acceptance happen at most once.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RemoteViews;

import com.bumptech.glide.module.AppGlideModule;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Ref;

/**
 * The base of the app's Glide module: Glide builds the module the manifest names and lets it add
 * its model loaders to the registry when Glide starts. It also hands a widget's list rows to its
 * RemoteViews.
 */
public abstract class GlideAppModule extends AppGlideModule {

    /**
     * Puts the rows of params into the widget_list of views (API 31 and up hold the rows in the
     * RemoteViews themselves; older releases keep the list empty and show its empty view).
     */
    public static void applyRemoteViews(Context context, RemoteViews views, int appWidgetId, SnapshotParams params) {
        // Below API 31 the method returns without touching views, so widget_list stays as the
        // layout left it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        RemoteViews.RemoteCollectionItems.Builder builder = new RemoteViews.RemoteCollectionItems.Builder()
                .setHasStableIds(params.hasStableIds)
                .setViewTypeCount(params.viewTypeCount);
        // ids and views are paired by index, so params.views must be at least as long as
        // params.ids.
        for (int i = 0; i < params.ids.length; i++) {
            builder.addItem(params.ids[i], params.views[i]);
        }
        views.setRemoteAdapter(R.id.widget_list, builder.build());
    }

    /**
     * The OK button of the backup password dialog (ToggleActions): the password must not be empty
     * and, with confirm set, match the repeat field; checker then stores it or names what is
     * wrong, shown on the field. An accepted password closes the dialog and runs onSet once.
     */
    public static void handleDialogClick(Ref.BooleanRef handled, Button ok, EditText password, boolean confirm,
                                         MainActivity activity, EditText repeat, Button cancel, DialogLayout popup,
                                         ActivityResultListener checker, Runnable onSet) {
        // Once a password has been accepted, later clicks, such as a second tap before the
        // dismiss, return here, so onSet runs at most once.
        if (handled.element) {
            return;
        }
        // Copied into a char array rather than a String so the text can be overwritten afterwards.
        char[] chars = toChars(password.getText());
        try {
            // Returning here still runs the finally block, so the array is wiped on every error
            // path too.
            if (chars.length == 0) {
                password.setError(activity.getString(R.string.enterPassword));
                return;
            }
            if (confirm) {
                char[] again = toChars(repeat.getText());
                boolean same = Arrays.equals(chars, again);
                // The repeat copy is wiped as soon as it has been compared.
                Arrays.fill(again, '\0');
                if (!same) {
                    repeat.setError(activity.getString(R.string.newPasswordMismatch));
                    return;
                }
            }
            // The checker sees the array only until the finally block zeroes it, so a reference it
            // keeps would later read zeros.
            String error = checker.resolveErrorMessage(chars);
            if (error != null) {
                password.setError(error);
                return;
            }
        } finally {
            // The typed password is not kept in memory past the check.
            Arrays.fill(chars, '\0');
        }
        // Reached only when every check passed and the password has already been wiped.
        handled.element = true;
        // Both buttons are disabled before the dismiss, so no further tap can act on the closing
        // dialog.
        ok.setEnabled(false);
        cancel.setEnabled(false);
        popup.dismiss(false);
        onSet.run();
    }

    private static char[] toChars(Editable text) {
        char[] chars = new char[text.length()];
        // Copies exactly length characters from the start of the text.
        text.getChars(0, chars.length, chars, 0);
        return chars;
    }

    /**
     * True when the system font scale is 1.3 or more: a text field's start icon then drops its
     * end margin.
     */
    public static boolean shouldRemoveIconMargin(Context context) {
        // For example, a scale of 1.15 keeps the margin and 1.3 drops it.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /** The color state list at index of the bundle's styled attributes (kind 14 of ObjectBundle). */
    public static android.content.res.ColorStateList getColorStateList(Context context, ObjectBundle bundle,
            int index) {
        // The context is not used; the colours come from the bundle alone.
        return bundle.resolveColorStateList(index);
    }
}
