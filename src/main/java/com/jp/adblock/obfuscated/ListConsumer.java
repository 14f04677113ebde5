/*
 * Callback receiving a billing response code together with a result list.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

public interface ListConsumer {
    void accept(BillingResponseCode billingResult, List list);
}
