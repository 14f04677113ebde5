/*
 * Runs one purchase-related step for an activity and product id, chosen by the action byte. Action
 * 0 starts a purchase flow, and 1 stores the product and waits for a billing connection. Action 2
 * reposts the task as action 3 onto the activity's window, and any other value asks the billing
 * client to show in-app messages.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;

import com.jp.commons.IAPHelper;

import java.util.HashSet;

public final class ProductActionTask implements Runnable {
    public final byte action;
    public final Activity activity;
    public final String productId;

    public ProductActionTask(Activity activity, String str, byte b) {
        this.action = b;
        this.activity = activity;
        this.productId = str;
    }

    public ProductActionTask(String str, Activity activity, byte b) {
        this.action = b;
        this.productId = str;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte b = this.action;
        String productId = this.productId;
        Activity activity = this.activity;
        switch (b) {
            case 0:
                // An empty product id, or beginFlow returning false, ends the task without
                // starting anything.
                if (productId.length() != 0 && IAPHelper.INSTANCE.beginFlow(activity, productId, false)) {
                    IAPHelper.unlockProdID = productId;
                    IAPHelper.INSTANCE.startFlow(activity);
                    return;
                }
                return;
            case 1:
                BillingManager.currentProductId = productId;
                BillingManager.ensureConnected(activity, new DelayedActionContinuation(activity, productId));
                return;
            case 2:
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Posting to the decor view delays action 3 until the view's message queue
                    // runs it, and the activity state is checked again at that point.
                    activity.getWindow().getDecorView().post(new ProductActionTask(activity, productId, (byte) 3));
                    return;
                }
                return;
            default:
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    HashSet set = new HashSet<>();
                    set.add(2);
                    TypedEntryList typedEntryList = new TypedEntryList(set);
                    try {
                        BillingGateway client = BillingManager.billingClient;
                        // With no billing client yet, nothing is shown; any exception from the
                        // call also ends the task without further action.
                        if (client != null) {
                            client.showInAppMessages(activity, typedEntryList, new FetchConfigHolder(productId, (byte) 8));
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
        }
    }
}
