/*
 * Holds one pricing phase of a subscription offer as plain final values; a PricingPhaseList keeps
 * them in the order they apply.
 */
package com.jp.adblock.obfuscated;

/**
 * One pricing phase of a subscription offer: its price, billing period, how many cycles it lasts
 * and its recurrence mode (1 infinite, 2 finite, 3 non-recurring).
 */
public final class PricingPhase {
    public final String formattedPrice;
    /**
     * The price in millionths of the currency unit, so 4990000 is 4.99.
     */
    public final long priceMicros;
    public final String currencyCode;
    public final String billingPeriod;
    /**
     * Paired with recurrenceMode: the count matters for finite phases.
     */
    public final int billingCycleCount;
    public final int recurrenceMode;

    public PricingPhase(String formattedPrice, long priceMicros, String currencyCode, String billingPeriod,
            int billingCycleCount, int recurrenceMode) {
        this.formattedPrice = formattedPrice;
        this.priceMicros = priceMicros;
        this.currencyCode = currencyCode;
        this.billingPeriod = billingPeriod;
        this.billingCycleCount = billingCycleCount;
        this.recurrenceMode = recurrenceMode;
    }
}
