/*
 * Reads the chosen details and offer token out of a ParamsBuilder.
 */
package com.jp.adblock.obfuscated;

/**
 * One product to buy in a purchase flow: its details and the token of the offer chosen.
 */
public final class ProductParams {
    public final ProductDetails productDetails;
    public final String offerToken;

    public ProductParams(ParamsBuilder builder) {
        // payload and extra are cast; other types throw ClassCastException here.
        this.productDetails = (ProductDetails) builder.payload;
        this.offerToken = (String) builder.extra;
    }
}
