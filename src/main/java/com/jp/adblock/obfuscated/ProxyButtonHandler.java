/*
 * Routes a click on a custom proxy dialog button to the form, by kind.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Buttons of the custom proxy dialog, by kind: 0 tests the proxy in the form, 1 saves it (both
 * once the stored password has been filled in), 2 and 3 close the dialog without saving.
 */
public final class ProxyButtonHandler implements View.OnClickListener {
    public final ProxyConfigForm form;
    public final byte kind;

    public ProxyButtonHandler(ProxyConfigForm form, byte kind) {
        this.form = form;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ProxyConfigForm form = this.form;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 differ only in the ActionTask kind they hand on; neither acts
                // here, the form runs the task.
                form.ensurePassword(new ActionTask(form, (byte) 0));
                return;
            case 1:
                form.ensurePassword(new ActionTask(form, (byte) 1));
                return;
            // Any kind but 0 and 1 lands here; the dismissed check keeps an already closed dialog
            // from being dismissed a second time.
            default:
                DialogLayout dialog = form.dialogBuilder;
                if (!dialog.dismissed) {
                    dialog.dismiss(false);
                }
                return;
        }
    }
}
