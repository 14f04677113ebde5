/*
 * Handles the Enter or IME action key in two credential dialogs, with the kind byte set by
 * whichever constructor was used. Kind 0 is a two-field form that hands both texts to a
 * TextPairListener. Kind 1 answers a WebView HTTP authentication request. The four Object and
 * Callback fields are reused per kind: in kind 0 userField holds the Activity and passField holds
 * the listener.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.autofill.AutofillManager;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyEditText.WebCredentialEditText;

import np.NPFog;

public final class CredentialEditorListener implements TextView.OnEditorActionListener {
    public final byte kind;
    public final Object source;
    public final Object target;
    public final KeyEvent.Callback userField;
    public final DialogLayout dialog;
    public final Object passField;

    public CredentialEditorListener(EditText editText, EditText editText2, Activity activity, DialogLayout dialogLayout, TextPairListener textPairListener) {
        this.kind = 0;
        this.source = editText;
        this.target = editText2;
        this.userField = activity;
        this.dialog = dialogLayout;
        this.passField = textPairListener;
    }

    public CredentialEditorListener(AdBlockWebViewClient adBlockWebViewClient, DialogLayout dialogLayout, HttpAuthHandler httpAuthHandler, WebCredentialEditText webCredentialEditText, WebCredentialEditText webCredentialEditText2) {
        this.kind = 1;
        this.source = adBlockWebViewClient;
        this.dialog = dialogLayout;
        this.target = httpAuthHandler;
        this.userField = webCredentialEditText;
        this.passField = webCredentialEditText2;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        byte kind = this.kind;
        Object passField = this.passField;
        KeyEvent.Callback userField = this.userField;
        Object target = this.target;
        DialogLayout dialog = this.dialog;
        Object source = this.source;
        switch (kind) {
            // Submits only when both fields are non-empty; otherwise it shows an error toast and
            // returns false, so the key still gets its default handling and the dialog stays open.
            case 0: {
                EditText firstText = (EditText) source;
                EditText secondText = (EditText) target;
                Activity activity = (Activity) userField;
                TextPairListener listener = (TextPairListener) passField;
                if (BrowserUtils2.isImeActionOrEnterKey(actionId, event)) {
                    String first = firstText.getText().toString();
                    String second = secondText.getText().toString();
                    if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                        // The keyboard is hidden and the dialog dismissed before onSubmit runs, so
                        // the listener starts with the dialog already closed.
                        BrowserUtils2.hideSoftKeyboard(activity);
                        dialog.dismiss(false);
                        listener.onSubmit(first, second);
                        return true;
                    }
                    BrowserUtils2.makeErrorToast(activity, activity.getString(NPFog.d(2139270024))).show();
                }
                return false;
            }
            default: {
                MainActivity mainActivity = ((AdBlockWebViewClient) source).mainActivity;
                HttpAuthHandler handler = (HttpAuthHandler) target;
                AppCompatEditText userText = (WebCredentialEditText) userField;
                AppCompatEditText passText = (WebCredentialEditText) passField;
                if (BrowserUtils2.isImeActionOrEnterKey(actionId, event)) {
                    // Committing the autofill session first lets the autofill service see the
                    // entered user name and password before the dialog's views go away.
                    AutofillManager autofillManager = mainActivity.getSystemService(AutofillManager.class);
                    if (autofillManager != null) {
                        autofillManager.commit();
                    }
                    BrowserUtils2.hideSoftKeyboard(mainActivity);
                    dialog.dismiss(false);
                    try {
                        // Any exception thrown by proceed is dropped, because the dialog is
                        // already closed and there is nothing left to report it to.
                        handler.proceed(String.valueOf(userText.getText()), String.valueOf(passText.getText()));
                    } catch (Exception ignored) {}
                }
                // Returns true for every action, matching or not, so these fields never get the
                // editor's default action handling.
                return true;
            }
        }
    }
}
