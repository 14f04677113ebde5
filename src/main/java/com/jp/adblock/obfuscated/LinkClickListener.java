/*
 * Handles one click on a menu entry, choosing the action by the kind byte fixed at construction
 * and using the context held by the given MainMenuManager. Kind 0 opens the app's store page, 1
 * shows the package name in a toast, 2 shares a store link built from the package name, 3 to 6
 * each show a one-button dialog, and any other value opens the private-mode security dialog.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.oh.bro.R;

import np.NPFog;

public final class LinkClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and read on every click to pick the action.
     */
    public final byte kind;
    public final MainMenuManager toasts;

    public LinkClickListener(MainMenuManager toasts, byte kind) {
        this.kind = kind;
        this.toasts = toasts;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte kind = this.kind;
        MainMenuManager toasts = this.toasts;
        switch (kind) {
            case 0:
                AdFilterStore.openPlayStorePage(toasts.context);
                return;
            case 1:
                Context context = toasts.context;
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, context.getPackageName(), 0).show();
                return;
            case 2:
                Context context2 = toasts.context;
                // The link is built from the running package's own id, so it always points at
                // whichever package is installed.
                UrlNavigationHelper.shareLink(context2, "https://play.google.com/store/apps/details?id=" + context2.getPackageName(), context2.getString(NPFog.d(2139270905)));
                return;
            case 3:
                Context context3 = toasts.context;
                AppUtils2.createSimpleDialog(context3, context3.getString(NPFog.d(2139269247)), 0, context3.getString(R.string.ok), new Preconditions((byte) 4)).show(false);
                return;
            case 4:
                Context context4 = toasts.context;
                // Kinds 4, 5 and 6 show the same message and behave identically.
                AppUtils2.createSimpleDialog(context4, context4.getString(R.string.sites_may_break), 0, context4.getString(R.string.ok), new Preconditions((byte) 4)).show(false);
                return;
            case 5:
                Context context5 = toasts.context;
                AppUtils2.createSimpleDialog(context5, context5.getString(R.string.sites_may_break), 0, context5.getString(R.string.ok), new Preconditions((byte) 4)).show(false);
                return;
            case 6:
                Context context6 = toasts.context;
                AppUtils2.createSimpleDialog(context6, context6.getString(R.string.sites_may_break), 0, context6.getString(R.string.ok), new Preconditions((byte) 4)).show(false);
                return;
            // Every value without its own case, including negative bytes, lands here.
            default:
                toasts.showPrivateModeSecurityDialog();
                return;
        }
    }
}
