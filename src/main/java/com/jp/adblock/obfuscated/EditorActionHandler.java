package com.jp.adblock.obfuscated;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jp.commons.utils.MyKeyboardUtils;

/**
 * EditorActionHandler - editor action listener; every kind hides the soft keyboard of the dialog's activity
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public EditorActionHandler(DialogHost dialog, byte lambdaKind) {
        this.lambdaKind = lambdaKind;
        this.dialog = dialog;
        this.activity = dialog.activity;
    }

    /** For a field outside a DialogHost: the keyboard of this activity is hidden. */
    public EditorActionHandler(android.app.Activity activity, byte lambdaKind) {
        this.lambdaKind = lambdaKind;
        this.dialog = null;
        this.activity = activity;
    }

    /**
     * Both branches hide the soft keyboard and return true, so every editor action is consumed whatever its action id.
     */
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (lambdaKind) {
            case 0:
                MyKeyboardUtils.hideKeyboardFrom(activity);
                return true;
            default:
                MyKeyboardUtils.hideKeyboardFrom(activity);
                return true;
        }
    }
    public final byte lambdaKind;
    public final DialogHost dialog;
    public final android.app.Activity activity;
}
