/*
 * Adapts the platform insets callback to an InsetsListener: each pass wraps the insets in a
 * WindowInsetsHolder, lets the listener transform it and returns the result as platform insets.
 * Below API 30 it remembers the last holder so that the extra passes it requests come to an end.
 */
package com.jp.adblock.obfuscated;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/** Platform insets listener that hands a view's insets to an InsetsListener as a holder. */
public final class InsetsListenerBridge implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final InsetsListener listener;
    public WindowInsetsHolder lastInsets;

    public InsetsListenerBridge(View view, InsetsListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsHolder holder = WindowInsetsHolder.fromWindowInsets(insets, v);
        if (Build.VERSION.SDK_INT < 30) {
            // Before API 30 the animation callback is not called by the platform
            WindowInsetsUtils.dispatchInsets(insets, this.view);
            // A holder equal to the last one ends the chain: requestApplyInsets below starts a
            // second pass, which lands here and returns without asking again.
            if (holder.equals(this.lastInsets)) {
                return this.listener.onApplyWindowInsets(v, holder).toWindowInsets();
            }
        }
        this.lastInsets = holder;
        WindowInsetsHolder result = this.listener.onApplyWindowInsets(v, holder);
        if (Build.VERSION.SDK_INT >= 30) {
            return result.toWindowInsets();
        }
        v.requestApplyInsets();
        return result.toWindowInsets();
    }
}
