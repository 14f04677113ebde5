/*
 * Typed form of ListConsumer for purchase queries.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * Receives the purchases the user holds, or a failed result with an empty list.
 */
public interface PurchasesQueryCallback extends ListConsumer {
    void onPurchasesResult(BillingResponseCode result, List<PurchaseRecord> purchases);

    /**
     * The raw list is cast unchecked and handed on, so its items are taken to be PurchaseRecords.
     */
    @Override
    default void accept(BillingResponseCode billingResult, List list) {
        onPurchasesResult(billingResult, (List<PurchaseRecord>) list);
    }
}
