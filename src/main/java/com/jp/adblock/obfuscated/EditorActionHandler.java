package com.jp.adblock.obfuscated;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * EditorActionHandler - editor action listener; every kind passes the dialog's activity to IconLoader
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public EditorActionHandler(DialogHost dialog, byte lambdaKind) {
        this.lambdaKind = lambdaKind;
        this.dialog = dialog;
    }

    /**
     * Both branches show IconLoader for the dialog's activity and return true, so every editor
     * action is consumed whatever its action id.
     */
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (lambdaKind) {
            case 0:
                IconLoader.show(dialog.activity);
                return true;
            default:
                IconLoader.show(dialog.activity);
                return true;
        }
    }
    public final byte lambdaKind;
    public final DialogHost dialog;
}
