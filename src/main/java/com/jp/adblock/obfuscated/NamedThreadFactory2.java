/*
 * Each call makes a fresh thread for the runnable, with a name picked from kind, so thread dumps
 * show which worker is running. An unknown kind still gets a thread, named "worker-" followed by
 * the number, e.g. worker-9.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory for the background workers; the kind names the worker: 4 the favicon store,
 * 5 the PDF page renderer, 6 the PDF text search, 7 the backdrop decoder. Workers are daemon threads below normal
 * priority, so they never hold the app open or slow the UI.
 */
public final class NamedThreadFactory2 implements ThreadFactory {
    public final byte kind;

    public NamedThreadFactory2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String name;
        switch (this.kind) {
            case 4:
                name = "favicons";
                break;
            case 5:
                name = "pdf-render";
                break;
            case 6:
                name = "pdf-text";
                break;
            case 7:
                name = "backdrops";
                break;
            default:
                name = "worker-" + this.kind;
                break;
        }
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        // NORM_PRIORITY is 5, so every worker runs at priority 4.
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
