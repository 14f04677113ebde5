/*
 * Runnable that performs one of two billing chores for an activity, chosen by the mode byte. Mode
 * 0 detaches from IAPHelper's shared static state everything owned by that activity: both
 * listeners and any in-flight purchase flow. Every other mode asks the billing client to query the
 * unlock product, but only when an unlock product ID is configured.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;

import com.jp.commons.IAPHelper;

import java.lang.ref.Reference;

public final class IapCleanupTask implements Runnable {
    public final byte mode;
    public final Activity activity;

    public IapCleanupTask(Activity activity, byte b) {
        this.mode = b;
        this.activity =  activity;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        Activity activity = this.activity;
        switch (b) {
            case 0:
                Reference reference = IAPHelper.iapListenerOwner;
                // Owners are held by reference, so a cleared reference yields null and then
                // matches only a null activity; each listener and its owner are cleared together.
                if ((reference != null ? (Activity) reference.get() : null) == activity) {
                    IAPHelper.iapListener = null;
                    IAPHelper.iapListenerOwner = null;
                }
                Reference reference2 = IAPHelper.consumableListenerOwner;
                if ((reference2 != null ? (Activity) reference2.get() : null) == activity) {
                    IAPHelper.consumableListener = null;
                    IAPHelper.consumableListenerOwner = null;
                }
                FlowState inFlightPurchase = IAPHelper.inFlight;
                if ((inFlightPurchase != null ? (Activity) inFlightPurchase.activityRef.get() : null) == activity) {
                    IAPHelper.INSTANCE.endFlow();
                    return;
                }
                return;
            default:
                if (IAPHelper.unlockProdID.length() != 0) {
                    IAPHelper.INSTANCE.withBillingClient(activity, BillingActions.QUERY_UNLOCK);
                    return;
                }
                return;
        }
    }
}
