/*
 * Callback for a product details query, given the result code and the products.
 */
package com.jp.adblock.obfuscated;

/**
 * Receives the result of a product details query with the products found.
 */
public interface PurchaseCallback {
    void onProductDetailsResponse(BillingResponseCode billingResult, ItemList productList);
}
