/*
 * A process-wide holder, created once in the static initializer, that pairs a ScreenState
 * scheduler with the main looper. Only the scheduler is kept.
 */
package com.jp.adblock.obfuscated;

import android.os.Looper;

public final class MainThreadHolder {
    public static final MainThreadHolder MAIN;

    static {
        final ScreenState screenstate = new ScreenState((byte)11);
        Looper mainLooper = Looper.getMainLooper();
        MAIN = new MainThreadHolder(screenstate, mainLooper);
    }

    public  MainThreadHolder(ScreenState scheduler, Looper looper) {
        this.scheduler = scheduler;
    }

    public final ScreenState scheduler;
}
