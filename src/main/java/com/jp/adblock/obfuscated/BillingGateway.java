/*
 * Abstract billing client that callers build with BillingGatewayBuilder; each operation either
 * returns a BillingResponseCode at once or reports through its listener later.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;

/**
 * The app's side of the store's billing service: connect, list products, launch a purchase flow,
 * and acknowledge or consume purchases. Connection states: 0 disconnected, 1 connecting,
 * 2 connected, 3 closed.
 */
public abstract class BillingGateway {
    /**
     * One of 0 to 3 as listed above; in BillingGatewayImpl, isReady is true only for 2.
     */
    public abstract int getConnectionState();

    public abstract boolean isReady();

    /**
     * In BillingGatewayImpl, calling this while connecting or already connected answers the
     * listener at once instead of connecting again.
     */
    public abstract void startConnection(BillingCallback listener);

    public abstract void endConnection();

    public abstract BillingResponseCode isFeatureSupported(String feature);

    public abstract BillingResponseCode launchBillingFlow(Activity activity, FlowParams params);

    public abstract void queryProductDetailsAsync(ProductListState params, PurchaseCallback listener);

    public abstract void acknowledgePurchase(RequestSpec params, AcknowledgeListener listener);

    public abstract void consumeAsync(RequestSpec params, ConsumeListener listener);

    /**
     * Shows the store's pending in-app messages of the categories in params (such as a declined
     * subscription payment) over the activity; the listener hears of what the user did.
     */
    public abstract BillingResponseCode showInAppMessages(Activity activity, Object params, Object listener);
}
