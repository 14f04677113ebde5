/*
 * Collects a billing client's settings in public fields; build then checks the required ones and
 * constructs a BillingGatewayImpl from this builder.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

/**
 * Builds a billing client; the purchases listener and the pending purchase settings must be set.
 */
public final class BillingGatewayBuilder {
    public final Context context;
    public PurchasesUpdatedCallback listener;
    public PendingPurchasesOptions pendingPurchases;
    /**
     * Optional; false unless set before build.
     */
    public boolean autoReconnect;

    public BillingGatewayBuilder(Context context) {
        this.context = context;
    }

    public BillingGateway build() {
        // context is final and set in the constructor, so this fails only when null was passed in.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (pendingPurchases == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        return new BillingGatewayImpl(this);
    }
}
