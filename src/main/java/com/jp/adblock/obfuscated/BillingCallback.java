/*
 * Passed to startConnection; in BillingGatewayImpl, onBillingResult arrives either at once on the
 * caller's thread or later on the main thread.
 */
package com.jp.adblock.obfuscated;

/**
 * Told when a billing client's connection is set up (with its result) and when it is lost.
 */
public interface BillingCallback {
    void onBillingResult(BillingResponseCode result);

    void onStateChanged();
}
