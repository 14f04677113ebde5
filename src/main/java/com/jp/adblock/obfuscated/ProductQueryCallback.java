/*
 * Adapts a purchase list callback to IAPHelper.resolveWithPurchases, passing along the stored
 * request and the forceRefresh flag.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.IAPHelper;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ProductQueryCallback implements Function1 {
    public final BillingRequest helper;
    public final boolean forceRefresh;

    public ProductQueryCallback(BillingRequest helper, boolean forceRefresh) {
        this.helper = helper;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean refresh = this.forceRefresh;
        // The argument is cast to a List, so an argument of any other type throws
        // ClassCastException.
        List purchases = (List) obj;
        BillingRequest request = this.helper;
        return IAPHelper.resolveWithPurchases(request, refresh, purchases);
    }
}
