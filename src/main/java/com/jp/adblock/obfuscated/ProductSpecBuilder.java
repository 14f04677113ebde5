/*
 * Collects a product's id and type, then build checks both and makes a ProductItem.
 */
package com.jp.adblock.obfuscated;

/**
 * Builds one product of a product details query; both the id and the type must be set.
 */
public final class ProductSpecBuilder {
    public String productId;
    public String productType;

    public ProductItem build() {
        // The id is checked first, so with both missing the id message is the one thrown.
        if (productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (productType == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return new ProductItem(productId, productType);
    }
}
