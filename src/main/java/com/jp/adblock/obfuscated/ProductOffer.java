/*
 * Holds one offer, filled in field by field after construction; only the token is fixed.
 */
package com.jp.adblock.obfuscated;

/**
 * An offer of a product. A subscription offer has a base plan, an optional offer id and its
 * pricing phases; a one-time offer has a price, an optional original price before a discount, the
 * discount percentage in detailHolder, and preorder or rental terms where they apply.
 */
public final class ProductOffer {
    public final String offerToken;
    public String offerId;
    public String basePlanId;
    public PricingPhaseList pricing;
    public String formattedPrice;
    public long priceMicros;
    public String currencyCode;
    /**
     * Boxed so that null can stand for an offer without a discount.
     */
    public Long originalPriceMicros;
    public Object preorderDetails;
    public Object rentalDetails;
    /** The discount shown for the offer; its delegate holds the percentage. */
    public Object detailHolder;

    public ProductOffer(String offerToken) {
        this.offerToken = offerToken;
    }
}
