/*
 * Final BaseBillingHandler subclass that passes its BillingContext straight to the superclass.
 */
package com.jp.adblock.obfuscated;

public final class BaseRequest extends BaseBillingHandler {
    public BaseRequest(BillingContext request) {
        super(request);
    }
}
