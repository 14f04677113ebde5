/*
 * Adapts two targets to Executor, picked by the constructor used. One mode hands each command,
 * wrapped in a TaskWrapper tagged 1, to a given ExecutorService. The other posts commands
 * unchanged to a MainHandler on the main looper.
 */
package com.jp.adblock.obfuscated;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements Executor {
    public final byte switching_field;
    public final Object field;

    public MainThreadExecutor(ExecutorService executorService) {
        this.switching_field = 0;
        this.field = executorService;
    }

    public MainThreadExecutor() {
        this.switching_field = 1;
        MainHandler handler = new MainHandler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.field = handler;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.switching_field) {
            case 0:
                ((ExecutorService) this.field).execute(new TaskWrapper(command, (byte) 1));
                return;
            default:
                ((MainHandler) this.field).post(command);
                return;
        }
    }
}
