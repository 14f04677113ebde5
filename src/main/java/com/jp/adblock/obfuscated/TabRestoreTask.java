/*
 * A Runnable that starts the session read by handing a TabBundleConsumer bound to the manager to a
 * StartupRestoreConsumer of kind 1.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

/**
 * The startup tab restore's background part, picked by kind: 1 reads the saved session on the io
 * threads, each tab coming as a bundle to a TabBundleConsumer; TabManager.finishRestore then shows
 * the tabs on the main thread, before the activity's completion callback runs. It also adds the
 * tab carried along, and any handed to MainActivity.openTab until then, and shows the last one.
 */
public final class TabRestoreTask implements Runnable {
    public final byte kind;
    public final TabManager manager;
    public final MainActivity activity;
    public final TabModel tab;

    public TabRestoreTask(TabManager manager, MainActivity activity, TabModel tab, byte kind) {
        this.kind = kind;
        this.manager = manager;
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void run() {
        TabBundleConsumer consumer = new TabBundleConsumer(manager);
        // The consumer is built first and passed in, so every bundle the restore reads goes to
        // this manager. Each run makes a new pair.
        new StartupRestoreConsumer(manager, (byte) 1).accept(consumer);
    }
}
