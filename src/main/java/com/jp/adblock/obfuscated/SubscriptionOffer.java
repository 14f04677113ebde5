/*
 * Holds one purchasable subscription plan as final values, set once through the constructor and
 * only read afterwards. The offer token is what a purchase passes on. formattedPrice is text for
 * display, while priceMicros holds the price as a whole number of micro-units, fit for comparing.
 * The trial and intro fields describe the optional phases of the offer that come before the
 * recurring price.
 */
package com.jp.adblock.obfuscated;

/**
 * A subscription plan as the unlock choices show it: the offer token to buy it with, its recurring
 * price and billing period, and, where the offer has them, the free trial (period and number of
 * cycles) and the intro price (price, period and number of cycles). Periods are ISO 8601 text.
 */
public final class SubscriptionOffer {
    public final String offerToken;
    public final String formattedPrice;
    public final long priceMicros;
    public final String billingPeriod;
    public final String freeTrialPeriod;
    public final int freeTrialCycleCount;
    public final String introPrice;
    public final String introPeriod;
    public final int introCycleCount;

    public SubscriptionOffer(String offerToken, String formattedPrice, long priceMicros, String billingPeriod,
            String freeTrialPeriod, int freeTrialCycleCount, String introPrice, String introPeriod, int introCycleCount) {
        this.offerToken = offerToken;
        this.formattedPrice = formattedPrice;
        this.priceMicros = priceMicros;
        this.billingPeriod = billingPeriod;
        this.freeTrialPeriod = freeTrialPeriod;
        this.freeTrialCycleCount = freeTrialCycleCount;
        this.introPrice = introPrice;
        this.introPeriod = introPeriod;
        this.introCycleCount = introCycleCount;
    }
}
