/*
 * Pairs a JsCallback with a fixed index and a pending flag that starts false.
 */
package com.jp.adblock.obfuscated;

public final class IndexedHolder {
    public final JsCallback callback;
    public final int index;
    public boolean pending;

    public IndexedHolder(JsCallback jsCallback, int index) {
        this.callback = jsCallback;
        this.index = index;
    }
}
