/*
 * Wraps a DialogParams that the caller fills through the public params field; create then turns it
 * into a platform AlertDialog.
 */
package com.jp.adblock.obfuscated;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** Builds a platform alert dialog from the params the caller fills in. */
public final class DialogBuilder {
    public final DialogParams params;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    public final Dialog create() {
        DialogParams params = this.params;
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context);
        // Each part is set only when given: a null button text leaves that button out entirely,
        // and a null title gives a dialog with no title.
        if (params.title != null) {
            builder.setTitle(params.title);
        }
        if (params.view != null) {
            builder.setView(params.view);
        }
        if (params.positiveButtonText != null) {
            builder.setPositiveButton(params.positiveButtonText, params.positiveButtonListener);
        }
        if (params.negativeButtonText != null) {
            builder.setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
        }
        // Each call builds a new dialog from the current params; showing it is left to the caller.
        return builder.create();
    }
}
