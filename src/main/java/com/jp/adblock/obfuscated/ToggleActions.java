/*
 * Builds the backup password popup in code: one or two password fields above Cancel and OK
 * buttons, shown in a DialogLayout. The OK listener gets the fields, the buttons, the popup,
 * checker and onSet, and shares the handled flag with the dismiss listener. Closing the popup runs
 * onCancel only while handled is still false, so a close after a password was accepted does not
 * count as a cancel, as long as the OK listener sets the flag.
 */
package com.jp.adblock.obfuscated;

import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import kotlin.jvm.internal.Ref;

/**
 * The backup password dialog: asks for a password (twice when confirm is set) and hands it to
 * checker, which stores it or names what is wrong. onSet runs once a password was accepted;
 * onCancel, when given, runs when the dialog closes without one.
 */
public final class ToggleActions {
    private ToggleActions() {
    }

    public static void apply(MainActivity activity, boolean confirm, ActivityResultListener checker,
                             Runnable onSet, DialogDismissListener onCancel) {
        // The same padding is set on all four sides of the popup's layout.
        int padding = DimensionUtils.toPixels(12.0f);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        EditText password = passwordField(activity);
        root.addView(password);
        // The repeat field is always built, so the OK listener always has one, but it is only
        // added to the layout when confirm is set.
        EditText repeat = passwordField(activity);
        if (confirm) {
            root.addView(repeat);
        }
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);

        DialogLayout popup = new DialogLayout(root);
        // Shared by both close paths, so only the first one acts.
        Ref.BooleanRef handled = new Ref.BooleanRef();
        popup.addShowAction(new ShowKeyboardAction(activity, password));
        popup.onHideListener = new ActivityAction(activity, (byte) 6);
        // Cancel, a back press or any other close all end here; setting handled first means
        // onCancel runs at most once.
        popup.onDismissListener = () -> {
            if (!handled.element) {
                handled.element = true;
                if (onCancel != null) {
                    onCancel.onDismiss();
                }
            }
        };
        // Cancel only closes the popup; running onCancel is left to the dismiss listener above.
        cancel.setOnClickListener(v -> popup.dismiss(false));
        ok.setOnClickListener(new DownloadDialogClickListener(handled, ok, password, confirm, activity,
                repeat, cancel, popup, checker, onSet));
        // Every listener is attached before the popup is shown, so no close can be missed.
        popup.show(false);
    }

    private static EditText passwordField(MainActivity activity) {
        EditText field = new EditText(activity);
        field.setSingleLine(true);
        // Masked text entry, so the characters typed are hidden.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setHint(R.string.enterPassword);
        return field;
    }
}
