/*
 * Subclass of BaseObserver adding only a constructor that passes the billing context up.
 */
package com.jp.adblock.obfuscated;

public final class WrappedSchema extends BaseObserver {

    public WrappedSchema(BillingContext billingContext) {
        super(billingContext);
    }
}
