/*
 * Store product ids the billing code asks for, each with alias names that refer to the same
 * string.
 */
package com.jp.adblock.obfuscated;

/**
 * Store product ids: the one-time unlock of the full version, the premium subscription, and the
 * consumable "buy me a coffee" tip. The program's code names no product ids: these strings are
 * placeholders chosen here, to be replaced by the ids the store listing uses.
 */
public final class ProductIds {
    /** One-time purchase that unlocks the full version. */
    public static final String PREMIUM = "premium_unlock";
    /**
     * Alias of PREMIUM, the same string.
     */
    public static final String PRIMARY = PREMIUM;

    /** Subscription to premium. */
    public static final String PREMIUM_SUBSCRIPTION = "premium_subscription";
    /**
     * SECONDARY and subscriptionId are aliases of PREMIUM_SUBSCRIPTION.
     */
    public static final String SECONDARY = PREMIUM_SUBSCRIPTION;
    public static final String subscriptionId = PREMIUM_SUBSCRIPTION;

    /** Consumable tip, bought any number of times. */
    public static final String CONSUMABLE_ID = "buy_me_a_coffee";

    /**
     * Holds only constants, so it is never instantiated.
     */
    private ProductIds() {
    }
}
