/*
 * Handles the editor action on the private-mode password dialog. On an IME action or Enter it
 * reads the new and confirmation fields and, depending on mode, checks or stores a password as its
 * String.hashCode int in MyPrefMgr. On success it hides the keyboard, dismisses the menu dialog
 * held by MainMenuManager and shows a toast. On a mismatch it shows an error toast and moves focus
 * back to a field. It always returns true, so the event counts as handled even when the key is not
 * an action.
 */
package com.jp.adblock.obfuscated;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import np.NPFog;

public final class PrivateModePasswordListener implements TextView.OnEditorActionListener {
    public final EditText confirmPasswordField;
    public final EditText currentPasswordField;
    public final int mode;
    public final CompletionListener onVerified;
    public final EditText passwordField;
    public final MainMenuManager menuManager;

    public PrivateModePasswordListener(MainMenuManager mainMenuManager, EditText editText, EditText editText2, int mode, EditText editText3, CompletionListener completionListener) {
        this.menuManager = mainMenuManager;
        this.passwordField = editText;
        this.confirmPasswordField = editText2;
        this.mode = mode;
        this.currentPasswordField = editText3;
        this.onVerified = completionListener;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean matches;
        TabManager tabManager = this.menuManager.tabManager;
        MainActivity mainActivity = this.menuManager.activity;
        MainActivity context = this.menuManager.context;
        if (BrowserUtils2.isImeActionOrEnterKey(actionId, keyEvent)) {
            EditText editText = this.passwordField;
            String string = editText.getText().toString();
            String string2 = this.confirmPasswordField.getText().toString();
            int mode = this.mode;
            // Mode -4 unlocks with the stored password; -1, -2 and -3 set a new one
            // (-2 checks the current password first, -3 also clears all tabs).
            if (mode == -4) {
                // Unlock compares the confirmation field, not the password field, with the stored
                // hash. The listener may be null and runs only when the hashes are equal.
                if (MyPrefMgr.getPrivateModePasswordHash() == string2.hashCode()) {
                    BrowserUtils2.hideSoftKeyboard(mainActivity);
                    MainMenuManager.dismissQuietly(this.menuManager.menuDialog);
                    CompletionListener completionListener = this.onVerified;
                    if (completionListener != null) {
                        completionListener.onComplete();
                    }
                } else {
                    BrowserUtils2.makeErrorToast(context, context.getString(NPFog.d(2139270836))).show();
                }
            } else {
                if (mode == -2) {
                    EditText editText2 = this.currentPasswordField;
                    // A wrong current password stops here, before the two new fields are compared,
                    // and focus goes back to the current-password field.
                    if (editText2.getText().toString().hashCode() != MyPrefMgr.getPrivateModePasswordHash()) {
                        BrowserUtils2.makeErrorToast(context, context.getString(NPFog.d(2139269719))).show();
                        editText2.requestFocus();
                        tabManager.getClass();
                        return true;
                    }
                    matches = string.equals(string2);
                } else if (mode == -3 || mode == -1) {
                    matches = string.equals(string2);
                } else {
                    tabManager.getClass();
                    return true;
                }
                if (matches) {
                    BrowserUtils2.hideSoftKeyboard(mainActivity);
                    MainMenuManager.dismissQuietly(this.menuManager.menuDialog);
                    if (mode == -3) {
                        // Tabs are cleared only after the two new fields matched, and before the
                        // new hash is saved.
                        tabManager.clearAllTabs();
                    }
                    // An empty confirmation stores -1 and shows the cleared message instead of
                    // saving the hash of an empty string, so leaving both fields blank clears the
                    // password.
                    if (TextUtils.isEmpty(string2)) {
                        MyPrefMgr.setPrivateModePasswordHash(-1);
                        BrowserUtils2.makeSuccessToastMessage(context, context.getString(R.string.passwordClearedSuccessfully)).show();
                    } else {
                        // The equals check has passed, so both fields hold the same text and
                        // hashing either gives the same value; for example "abc" stores 96354.
                        MyPrefMgr.setPrivateModePasswordHash(string2.hashCode());
                        BrowserUtils2.makeSuccessToastMessage(context, context.getString(R.string.newPasswordSetSuccessfully)).show();
                    }
                } else {
                    BrowserUtils2.makeErrorToast(context, context.getString(R.string.newPasswordMismatch)).show();
                    editText.requestFocus();
                }
            }
            tabManager.getClass();
        }
        return true;
    }
}
