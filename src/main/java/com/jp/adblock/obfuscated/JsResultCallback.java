/*
 * Receives a string result and passes it to the owning adapter only while the adapter's state is a
 * ResultState; otherwise the value is dropped.
 */
package com.jp.adblock.obfuscated;

import android.webkit.ValueCallback;

public final class JsResultCallback implements ValueCallback {
    public final TabListAdapter owner;

    public JsResultCallback(TabListAdapter tabListAdapter) {
        this.owner = tabListAdapter;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // A value that is not a String throws ClassCastException here.
        String result = (String) value;
        TabListAdapter tabListAdapter = this.owner;
        if (tabListAdapter.getState() instanceof ResultState) {
            tabListAdapter.onResult(result);
        }
    }
}
