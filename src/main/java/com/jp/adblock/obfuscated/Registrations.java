/*
 * Links a BackCallbackEntry to a subscription in two steps: the entry records the subscription,
 * then its info is added to it.
 */
package com.jp.adblock.obfuscated;

/** Adds back callback entries to a ReactiveSubscriber's subscription. */
public final class Registrations {
    private Registrations() {
    }

    /** Adds entry's handler to subscription, which then follows the entry's enabled state. */
    public static void register(BackSubscription subscription, BackCallbackEntry entry) {
        entry.subscription = subscription;
        subscription.add(entry.info);
    }
}
