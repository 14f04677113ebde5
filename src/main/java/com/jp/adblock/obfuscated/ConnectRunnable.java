/*
 * Starts one purchase flow. It returns early while another refresh is marked running or the
 * activity is going away. Otherwise it marks the refresh, arms a timeout and records in
 * BillingManager's static fields who to report to, and only then starts connecting.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;

import com.oh.bro.activity.MainActivity;

import java.lang.ref.WeakReference;

/**
 * Billing work posted to the main thread (kind 3, the only kind callers build): starts the
 * subscription purchase that the unlock dialog's continue button asked for off the main
 * thread, the same way SearchEngineChoiceListener starts it on the main thread.
 */
public final class ConnectRunnable implements Runnable {
    public final MainActivity activity;
    public final ResultHandler statusListener;
    public final String productId;
    public final String offerToken;
    public final byte kind;

    public ConnectRunnable(MainActivity activity, ResultHandler statusListener, String productId, String offerToken,
            byte kind) {
        this.activity = activity;
        this.statusListener = statusListener;
        this.productId = productId;
        this.offerToken = offerToken;
        this.kind = kind;
    }

    @Override
    public void run() {
        // refreshing is checked here and set just below, so while one flow is marked running, a
        // later run returns at once.
        if (BillingManager.refreshing || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        BillingManager.refreshing = true;
        BillingManager.restorePending = false;
        Handler handler = BillingManager.mainHandler;
        // Removing any pending pollTask before posting keeps a single timer, restarted to fire
        // 30000 ms (30 s) from now.
        handler.removeCallbacks(BillingManager.pollTask);
        handler.postDelayed(BillingManager.pollTask, 30000L);
        BillingManager.statusListener = statusListener;
        // Held weakly, so the stored reference does not keep a finished activity alive.
        BillingManager.activityRef = new WeakReference(activity);
        BillingManager.currentProductId = productId;
        BillingManager.ensureConnected(activity, new DisposeHandle(productId, activity, offerToken));
    }
}
