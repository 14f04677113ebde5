/*
 * Forwards billing purchase updates to BillingManager.processPurchases, always on the main thread.
 * The call is made directly when already on that thread; otherwise it is posted through
 * BillingManager.mainHandler with the same result and list, so it runs after this method returns.
 */
package com.jp.adblock.obfuscated;

import android.os.Looper;

import java.util.List;

/**
 * Purchase updates listener of BillingManager's billing client, picked by kind: 1 hands every
 * update to BillingManager.processPurchases on the main thread.
 */
public final class ClientConfig implements PurchasesUpdatedCallback {
    public final byte kind;

    public ClientConfig(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onPurchasesUpdated(BillingResponseCode result, List<PurchaseRecord> purchases) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BillingManager.processPurchases(result, purchases);
        } else {
            BillingManager.mainHandler.post(() -> BillingManager.processPurchases(result, purchases));
        }
    }
}
