/*
 * Callback the billing client uses for purchase updates, given the result code and the purchases.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * Told by the billing client of every purchase update, including the end of a purchase flow.
 */
public interface PurchasesUpdatedCallback {
    void onPurchasesUpdated(BillingResponseCode result, List<PurchaseRecord> purchases);
}
