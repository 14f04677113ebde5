/*
 * Callback for a search bar's popup that serves as both result listener and dismiss listener.
 * onResult hides the keyboard asynchronously when the controller's mode is "type", and onDismiss
 * calls the controller's hideKeyboard unless its mode is "off". switching_field picks a branch,
 * but every kind takes the same steps in both methods.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.View;

public final class PopupCallback implements ResultCallback4, DialogDismissListener {
    /**
     * Fixed at construction; onResult gives kind 0 its own case and onDismiss gives kind 1 one,
     * each with the same body as the default.
     */
    public final byte switching_field;

    public final PopupHelper helper;
    public final SearchBarController holder;

    public PopupCallback(PopupHelper helper, SearchBarController holder, byte kind) {
        this.switching_field = kind;
        this.helper = helper;
        this.holder = holder;
    }

    @Override
    public final void onResult(DialogLayout sheet) {
        switch (this.switching_field) {
            case 0: {
                PopupHelper popup = this.helper;
                SearchBarController controller = this.holder;
                // The helper keeps no binding to clear.
                View input = controller.searchInput;
                if (Checks.areEqual(controller.mode, "type")) {
                    Context context = input.getContext();
                    // The keyboard is hidden through the input view's own context, and only in
                    // "type" mode.
                    BrowserUtils2.hideKeyboardAsync(context, input);
                }

                return;
            }
            default: {
                PopupHelper popup = this.helper;
                SearchBarController controller = this.holder;
                // The helper keeps no binding to clear.
                View input = controller.searchInput;
                if (Checks.areEqual(controller.mode, "type")) {
                    Context context = input.getContext();
                    BrowserUtils2.hideKeyboardAsync(context, input);
                }
                return;
            }
        }
    }

    @Override
    public final void onDismiss() {
        switch (this.switching_field) {
            case 1: {
                PopupHelper popup = this.helper;
                SearchBarController controller = this.holder;
                // No shared popup registry holds the helper.
                if (!Checks.areEqual(controller.mode, "off")) {
                    controller.hideKeyboard();
                }
                return;
            }
            default: {
                PopupHelper popup = this.helper;
                SearchBarController controller = this.holder;
                // No shared popup registry holds the helper.
                if (!Checks.areEqual(controller.mode, "off")) {
                    controller.hideKeyboard();
                }
                return;
            }
        }

    }
}
