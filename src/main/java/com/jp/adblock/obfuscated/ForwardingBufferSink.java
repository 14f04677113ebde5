/*
 * Adds nothing to BaseBillingHandler; the constructor passes the billing context straight to it.
 */
package com.jp.adblock.obfuscated;

public final class ForwardingBufferSink extends BaseBillingHandler {
    public ForwardingBufferSink(BillingContext billingContext) {
        super(billingContext);
    }
}
