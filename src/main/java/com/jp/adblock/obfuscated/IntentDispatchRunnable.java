/*
 * Deferred onNewIntent handling: run() passes the held intent to MainActivity.handleNewIntent.
 */
package com.jp.adblock.obfuscated;

import android.content.Intent;

import com.oh.bro.activity.MainActivity;

/**
 * A new intent held while the app lock is shown: once run (on unlock) it is handled as
 * onNewIntent would, a warm start when the activity is not stopped.
 */
public final class IntentDispatchRunnable implements Runnable {
    public final MainActivity activity;
    public final Intent intent;

    public IntentDispatchRunnable(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // isStopped is read when the runnable runs, not when it was made, so the warm-start flag
        // follows the activity's state at that moment.
        activity.handleNewIntent(intent, !activity.isStopped);
    }
}
