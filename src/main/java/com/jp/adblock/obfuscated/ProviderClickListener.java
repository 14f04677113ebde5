/*
 * Ties a view's click to a stored no-argument action, gated by kind.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click listener that runs an action, picked by kind: 7 opens a site settings row's page. */
public final class ProviderClickListener implements View.OnClickListener {
    public final byte kind;
    public final Function0 action;

    public ProviderClickListener(Function0 action, byte kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 7 runs the action, and its result is dropped; any other kind makes the click
        // do nothing.
        switch (this.kind) {
            case 7:
                this.action.invoke();
                return;
            default:
                return;
        }
    }
}
