/*
 * Immutable value for one pricing phase, with value equality over all five fields, so equal phases
 * can be found or deduplicated in sets and maps.
 */
package com.jp.adblock.obfuscated;

/**
 * A subscription offer's pricing phase as the app shows it: price text, price in micros, currency,
 * whether it recurs without end, and its number of billing cycles.
 */
public final class OfferPhase {
    public final String formattedPrice;
    /**
     * Counted in millionths of the currency unit, so 1990000 stands for 1.99.
     */
    public final long priceMicros;
    public final String currencyCode;
    public final boolean recurring;
    public final int billingCycles;

    public OfferPhase(String formattedPrice, long priceMicros, String currencyCode, boolean recurring, int billingCycles) {
        this.formattedPrice = formattedPrice;
        this.priceMicros = priceMicros;
        this.currencyCode = currencyCode;
        this.recurring = recurring;
        this.billingCycles = billingCycles;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OfferPhase)) return false;
        OfferPhase other = (OfferPhase) obj;
        // formattedPrice and currencyCode must be non-null, because their equals and hashCode are
        // called directly.
        return formattedPrice.equals(other.formattedPrice) && priceMicros == other.priceMicros
                && currencyCode.equals(other.currencyCode) && recurring == other.recurring
                && billingCycles == other.billingCycles;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals compares them, multiplying by 31 at each step,
        // so equal phases always hash alike.
        int hash = formattedPrice.hashCode();
        hash = hash * 31 + Long.hashCode(priceMicros);
        hash = hash * 31 + currencyCode.hashCode();
        hash = hash * 31 + Boolean.hashCode(recurring);
        return hash * 31 + billingCycles;
    }

    @Override
    public String toString() {
        return "OfferPhase(formattedPrice=" + formattedPrice + ", priceMicros=" + priceMicros + ", currencyCode="
                + currencyCode + ", recurring=" + recurring + ", billingCycles=" + billingCycles + ")";
    }
}
