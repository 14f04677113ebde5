/*
 * Reacts when the proxy type buttons of the custom proxy dialog change.
 */
package com.jp.adblock.obfuscated;

import android.widget.RadioGroup;

/**
 * Proxy type buttons of the custom proxy dialog: a new type shows or hides the user name row and
 * sets the port hint to that type's default port.
 */
public final class ProxyTypeChangeHandler implements RadioGroup.OnCheckedChangeListener {
    public final ProxyConfigForm form;

    public ProxyTypeChangeHandler(ProxyConfigForm form) {
        this.form = form;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The form is told only that something changed; group and checkedId are not passed on.
        this.form.updateVisibility();
    }
}
