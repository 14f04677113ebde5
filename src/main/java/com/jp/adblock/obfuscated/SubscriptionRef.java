/*
 * Wraps a DataSubscription in a final field so its holder can reach and cancel it later; it does
 * no cancelling itself.
 */
package com.jp.adblock.obfuscated;

import io.objectbox.reactive.DataSubscription;

/** One open store query subscription of the main activity, kept so onDestroy can cancel it. */
public final class SubscriptionRef {
    public final DataSubscription subscription;

    public SubscriptionRef(DataSubscription subscription) {
        this.subscription = subscription;
    }
}
