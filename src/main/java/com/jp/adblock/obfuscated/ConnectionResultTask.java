/*
 * Carries one result across threads. Each run builds a fresh BillingConnectionListener from the
 * stored client and kind and feeds it the result, so no listener state survives between runs.
 */
package com.jp.adblock.obfuscated;

/**
 * Hands a billing connection result that arrived off the main thread back to the connection
 * listener on the main thread: kind 0 for IAPHelper's client, any other kind for BillingManager's.
 */
public final class ConnectionResultTask implements Runnable {
    public final BillingGateway client;
    public final BillingResponseCode result;
    public final byte kind;

    public ConnectionResultTask(BillingGateway client, BillingResponseCode result, byte kind) {
        this.client = client;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        new BillingConnectionListener(client, kind).onBillingResult(result);
    }
}
