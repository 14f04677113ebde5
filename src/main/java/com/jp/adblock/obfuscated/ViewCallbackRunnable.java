/*
 * Deferred task whose kind byte decides how first and second are cast and used.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Deferred callback, picked by kind: 2 shows the toasts a floating tab queued while the app was
 * paused (first is the list of string ids, second the controller), 9 runs an action once the
 * window's first frame is about to draw (first is the decor view, second the action).
 */
public final class ViewCallbackRunnable implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;

    public ViewCallbackRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                FloatingTabController floating = (FloatingTabController) this.second;
                // Toasts appear in list order, one showToast per id; each element is unboxed as an
                // Integer, and an empty list shows nothing.
                for (Object resId : (List) this.first) {
                    floating.showToast((Integer) resId);
                }
                return;
            }
            case 9:
                ((Function0) this.second).invoke();
                return;
            default:
                return;
        }
    }
}
