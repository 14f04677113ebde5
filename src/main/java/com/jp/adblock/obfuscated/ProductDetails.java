/*
 * Holds one store product; purchase flows pair it with an offer token in ProductParams.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * A product as the store lists it: id, type ("inapp" or "subs"), title, and its offers. For an
 * in-app product, oneTimeOffer is the plain buy offer and offers holds every one-time offer; for a
 * subscription, offers holds the subscription offers.
 */
public final class ProductDetails {
    public final String productId;
    public final String productType;
    public final String title;
    public final ProductOffer oneTimeOffer;
    public final List<ProductOffer> offers;

    public ProductDetails(String productId, String productType, String title, ProductOffer oneTimeOffer,
            List<ProductOffer> offers) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.oneTimeOffer = oneTimeOffer;
        this.offers = offers;
    }

    @Override
    public String toString() {
        // Offers are left out, so the text stays short.
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "', title='" + title + "'}";
    }
}
