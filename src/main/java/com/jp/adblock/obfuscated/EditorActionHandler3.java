/*
 * Handles the submit key of a dialog's text field in one of two modes chosen by the constructor.
 * Mode 0 dismisses the dialog and hands non-empty text to a ValueCallback, and shows an error
 * toast when the text is empty. Mode 1 reads a user name and a password, passes them to
 * HttpAuthCoordinator.resolveAuthHandlers, and, when the active proxy is HTTP, saves a copy of it
 * carrying the new user name and applies it on a single-thread dispatcher.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

public final class EditorActionHandler3 implements TextView.OnEditorActionListener {
    public final MainActivity activity;
    public final DialogLayout controller;
    public final EditText inputField;
    /**
     * 0 when extra holds a ValueCallback, 1 when it holds the password field.
     */
    public final byte mode;
    public final Object extra;

    public EditorActionHandler3(EditText inputField, EditText userNameText, MainActivity activity, DialogLayout controller) {
        mode = 1;
        this.inputField = inputField;
        this.extra = userNameText;
        this.activity = activity;
        this.controller = controller;
    }

    public EditorActionHandler3(EditText inputField, MainActivity activity, DialogLayout controller, ValueCallback callback) {
        mode = 0;
        this.inputField = inputField;
        this.activity = activity;
        this.controller = controller;
        this.extra = callback;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch(mode) {
            case 0:
                if (BrowserUtils2.isImeSubmitAction(actionId, event)) {
                    if (TextUtils.isEmpty(inputField.getText())) {
                        BrowserUtils2.makeErrorToastFromRes(activity, R.string.empty, 12).show();
                    }
                    else {
                        controller.dismiss(false);
                        ((ValueCallback) extra).onReceiveValue(inputField.getText().toString());
                        return true;
                    }
                }

                // Empty input and non-submit keys return false and leave the dialog open.
                return false;
            default:
                if (BrowserUtils2.isImeSubmitAction(actionId, event)) {
                    // Only the user name is trimmed; the password is taken exactly as typed.
                    String username = StringSearch.trim(inputField.getText().toString()).toString();
                    String password = ((EditText) extra).getText().toString();

                    BrowserUtils2.hideSoftKeyboard(activity);
                    HttpAuthCoordinator.resolveAuthHandlers(username, password);
                    controller.dismiss(false);

                    ProxySettings proxy = CustomProxyManager.activeProxy;

                    if (proxy != null && proxy.type == ProxyType.HTTP) {
                        // Same proxy, with the entered user name
                        ProxySettings updatedProxy = new ProxySettings(proxy.type, proxy.host, proxy.port, username, proxy.scope, proxy.sites);

                        MyPrefMgr.setCustomProxy(updatedProxy.toJson());
                        // activeProxy is read again here, so the in-memory password and proxy
                        // change only if a proxy is still active; the preference is saved either
                        // way.
                        if (CustomProxyManager.activeProxy != null) {
                            CustomProxyManager.password = password;
                            CustomProxyManager.activeProxy = updatedProxy;
                        }
                        Context context = activity.getApplicationContext();
                        AppDispatchers.launchWithContext(AppDispatchers.singleThread, new ContextActionRunnable(context, updatedProxy, password, (byte) 1));
                    }
                }
        }
        // Mode 1 consumes every editor action, submit or not.
        return true;
    }
}
