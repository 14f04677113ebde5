/*
 * Adds nothing to BaseBillingHandler; the constructor passes the billing context straight to it.
 */
package com.jp.adblock.obfuscated;

public final class ForwardingBufferSource extends BaseBillingHandler {
    public ForwardingBufferSource(BillingContext billingContext) {
        super(billingContext);
    }
}
