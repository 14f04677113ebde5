/*
 * Keeps at most one back-invoked callback per helper and adds or removes it through the view's
 * OnBackInvokedDispatcher. registerBackCallback builds the callback from a LayoutInfo via
 * createBackCallback and stores it; unregisterBackCallback removes that stored callback and clears
 * the field, so the two calls are expected to alternate.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackHelper {
    /**
     * Non-null only while a callback is registered; a register call made while it is set does
     * nothing.
     */
    public OnBackInvokedCallback backCallback;

    public OnBackInvokedCallback createBackCallback(final LayoutInfo layoutInfo) {
        Objects.requireNonNull(layoutInfo);
        return new CallbackBridge(layoutInfo, (byte) 1);
    }

    public void registerBackCallback(final LayoutInfo layoutInfo, View view, boolean infer) {
        if (this.backCallback == null) {
            OnBackInvokedDispatcher viewBackDispatcher = AndroidCompat.viewBackDispatcher(view);
            if (viewBackDispatcher != null) {
                // 1000000 is the overlay priority, 0 the default one
                AndroidCompat.registerBackCallbackWithPriority(viewBackDispatcher, infer ? 1000000 : 0, this.backCallback = createBackCallback(layoutInfo));
            }
        }
    }

    public void unregisterBackCallback(View view) {
        if (this.backCallback != null) {
            OnBackInvokedDispatcher viewBackDispatcher = AndroidCompat.viewBackDispatcher(view);
            // With no dispatcher the field keeps its callback, so a later register call is
            // skipped.
            if (viewBackDispatcher != null) {
                AndroidCompat.removeBackCallback(viewBackDispatcher, this.backCallback);
                this.backCallback = null;
            }
        }
    }
}
