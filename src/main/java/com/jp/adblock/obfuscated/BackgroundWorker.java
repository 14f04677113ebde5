/*
 * Runs posted work on one dedicated HandlerThread. Posting and stopping share one lock, so once
 * stop has quit the looper, no later post can queue work. Posts made after stop are dropped
 * without notice. Any two instances are equal, since equality checks only the class and the hash
 * is fixed.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;
import android.os.HandlerThread;
import kotlin.jvm.functions.Function0;

public final class BackgroundWorker {
    public final Object lock = new Object();
    public final Handler handler;
    public boolean stopped;
    public int counter;

    public BackgroundWorker() {
        HandlerThread t = new HandlerThread("LibGlobalFetchLib");
        t.start();
        handler = new Handler(t.getLooper());
    }

    public final void stop() {
        synchronized (lock) {
            if (!stopped) {
                stopped = true;
                try {
                    // Pending callbacks are cleared before the looper quits. Failures here are
                    // ignored and stopped stays true, so this body runs at most once.
                    handler.removeCallbacksAndMessages(null);
                    handler.getLooper().quit();
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
    }

    public final void post(Function0 provider) {
        synchronized (lock) {
            if (!stopped) {
                handler.post(new PostAction(provider, (byte)3));
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        Class<?> oClass = o != null ? o.getClass() : null;
        if (!BackgroundWorker.class.equals(oClass)){
            return false;
        }
        o.getClass();

        BackgroundWorker other = (BackgroundWorker) o;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1521653773;
    }

}
