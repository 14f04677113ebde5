/*
 * Id and type of one product to query, made by ProductSpecBuilder.
 */
package com.jp.adblock.obfuscated;

/**
 * One product of a product details query: its id and type ("inapp" or "subs").
 */
public final class ProductItem {
    public final String productId;
    public final String productType;

    public ProductItem(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
