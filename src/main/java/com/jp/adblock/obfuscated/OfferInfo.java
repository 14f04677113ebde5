/*
 * Immutable value read from the billing offer for the unlock screen; because the price and
 * discount are nullable, the screen can leave out whatever the offer lacks.
 */
package com.jp.adblock.obfuscated;

/**
 * The buy offer of the unlock pass as the app shows it: its token, the original price before the
 * discount formatted in its currency (null when there is none), and the discount percentage (null
 * when there is none).
 */
public final class OfferInfo {
    public final String offerToken;
    public final String originalPrice;
    public final Integer discountPercent;

    public OfferInfo(String offerToken, String originalPrice, Integer discountPercent) {
        this.offerToken = offerToken;
        this.originalPrice = originalPrice;
        this.discountPercent = discountPercent;
    }

    /**
     * No equals or hashCode is defined, so two OfferInfo objects compare by identity.
     */
    @Override
    public String toString() {
        return "OfferInfo(offerToken=" + offerToken + ", originalPrice=" + originalPrice + ", discountPercent="
                + discountPercent + ")";
    }
}
