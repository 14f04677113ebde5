/*
 * Holds what a DialogBuilder's dialog needs: the context to build it with, its title and content
 * view, and the text and click listener for each of its two buttons.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** What a DialogBuilder's dialog shows: title, content view and its two buttons. */
public final class DialogParams {
    /**
     * Fixed at construction; every other field is set afterwards and stays null until then.
     */
    public final Context context;
    public CharSequence title;
    public View view;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
