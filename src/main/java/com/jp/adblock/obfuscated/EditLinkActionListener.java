/*
 * Runs on each editor action of the address field, and reacts only to what
 * BrowserUtils2.isImeSubmitAction counts as a submit. Anything else returns false, so the field
 * handles it normally.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The address field's editor action in the edit-link dialog: a submit hands the trimmed title and
 * address to the listener and closes the dialog. An empty address is not submitted.
 */
public final class EditLinkActionListener implements TextView.OnEditorActionListener {
    public final EditText titleInput;
    public final EditText urlInput;
    public final Activity activity;
    public final DialogLayout dialog;
    public final TextPairListener listener;

    public EditLinkActionListener(EditText titleInput, EditText urlInput, Activity activity, DialogLayout dialog,
            TextPairListener listener) {
        this.titleInput = titleInput;
        this.urlInput = urlInput;
        this.activity = activity;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (!BrowserUtils2.isImeSubmitAction(actionId, event)) {
            return false;
        }
        String url = this.urlInput.getText().toString().trim();
        // An address that is blank after trimming still consumes the action, so the dialog stays
        // open for it to be filled in.
        if (url.isEmpty()) {
            return true;
        }
        String title = this.titleInput.getText().toString().trim();
        // The keyboard is hidden and the dialog dismissed before the listener runs, so the
        // listener sees a closed dialog; with a null listener the action only closes it.
        BrowserUtils2.hideKeyboard(this.activity);
        this.dialog.dismiss(true);
        if (this.listener != null) {
            this.listener.onTextPair(title, url);
        }
        return true;
    }
}
