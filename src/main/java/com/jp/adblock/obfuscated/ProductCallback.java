/*
 * Delivery point of a product details query; ProductListCallback wraps it to pass on only one
 * answer.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * Receives a product's details, or null when it was not found, with its subscription offers
 * (a list of SubOffer, empty when there are none).
 */
public interface ProductCallback {
    void onResult(ProductDetails details, List offers);
}
