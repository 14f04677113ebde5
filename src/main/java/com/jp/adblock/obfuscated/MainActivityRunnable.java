/*
 * Runs one of two jobs for MainActivity once posted. Kind 0 picks the first job, and any other
 * kind picks the second.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;

import com.oh.bro.activity.MainActivity;

import java.lang.ref.Reference;

/**
 * MainActivity's posted runnables, picked by kind: 0 the privacy timeout, which leaves private
 * mode once the window has been out of focus for its delay; 1 the billing teardown posted to the
 * main thread from onDestroy, done only while BillingManager still points at the activity.
 */
public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public MainActivityRunnable(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // tabsManager may still be null, and private mode is switched off only when it is
                // on, so a run at the wrong moment changes nothing.
                TabManager manager = activity.tabsManager;
                if (manager != null && manager.isPrivateMode()) {
                    manager.setPrivateMode(false);
                }
                return;
            }
            default: {
                Reference activityRef = BillingManager.activityRef;
                // The activity is compared by identity through the Reference. If the Reference is
                // cleared, or points at another activity, nothing is torn down, so a connection
                // registered by a newer activity is kept.
                if ((activityRef != null ? (Activity) activityRef.get() : null) == activity) {
                    // Disconnects first, then clears the listener and the reference, so nothing is
                    // left pointing at this activity.
                    BillingManager.disconnect();
                    BillingManager.statusListener = null;
                    BillingManager.activityRef = null;
                }
            }
        }
    }
}
