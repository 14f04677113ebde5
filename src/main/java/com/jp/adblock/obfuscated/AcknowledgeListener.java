/*
 * Callback for one acknowledge request, given the billing response as an enum code.
 */
package com.jp.adblock.obfuscated;

/**
 * Receives the result of acknowledging a purchase.
 */
public interface AcknowledgeListener {
    void onResponse(BillingResponseCode result);
}
