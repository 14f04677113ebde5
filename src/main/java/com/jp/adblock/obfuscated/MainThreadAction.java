/*
 * Carries a billing reply across threads. The reply is captured in the fields, and run() later
 * passes it to an ActionDispatcher built for the same callback and sku. Kind 2 treats data as a
 * List of purchases. Any other kind treats it as an ItemList of product details, so data must
 * match the kind or the cast fails.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * Hands a billing reply that came on another thread to its callback on the main thread: kind 2
 * the purchases found, kind 4 the products found, each for the sku asked about.
 */
public final class MainThreadAction implements Runnable {
    public final BillingResponseCode billingResult;
    public final Object callback;
    public final Object data;
    public final String sku;
    public final byte kind;

    public MainThreadAction(BillingResponseCode billingResult, Object callback, Object data, String sku,
                            byte kind) {
        this.billingResult = billingResult;
        this.callback = callback;
        this.data = data;
        this.sku = sku;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                new ActionDispatcher(callback, sku, (byte) 4).accept(billingResult, (List) data);
                return;
            default:
                new ActionDispatcher(callback, sku, (byte) 3).onProductDetailsResponse(billingResult, (ItemList) data);
                return;
        }
    }
}
