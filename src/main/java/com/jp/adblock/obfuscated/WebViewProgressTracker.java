/*
 * Only a call that finds no pending value posts the notifier. Later calls made before delivery
 * only replace the pending value. The post happens outside the lock, so the lock is held only for
 * the swap.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared holder of the visible page's load progress. postValue may be called from any
 * thread; a burst of values makes one main-thread delivery, of the latest value.
 */
public final class WebViewProgressTracker extends ProgressHolder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void postValue(Object progress) {
        boolean wasEmpty;
        synchronized (this.lock) {
            wasEmpty = this.value == EMPTY;
            this.value = progress;
        }
        if (wasEmpty) {
            this.mainHandler.post(this.notifier);
        }
    }
}
