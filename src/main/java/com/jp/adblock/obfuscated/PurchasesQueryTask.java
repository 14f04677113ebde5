/*
 * Wraps one purchases query as a Callable so it can run on a background executor.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.Callable;

/**
 * Background query of the purchases of one product type ("inapp" or "subs"); the result goes to
 * the listener on the client's callback thread.
 */
public final class PurchasesQueryTask implements Callable<Object> {
    public final BillingGatewayImpl client;
    public final ListConsumer listener;
    public final String productType;

    public PurchasesQueryTask(BillingGatewayImpl client, ListConsumer listener, String productType) {
        this.client = client;
        this.listener = listener;
        this.productType = productType;
    }

    @Override
    public Object call() {
        // The result reaches the listener through queryPurchases, not through the return value,
        // which is always null.
        client.queryPurchases(productType, listener);
        return null;
    }
}
