/*
 * An immutable pairing of products and options. The list is held by reference, not copied, so
 * later changes to it show through.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * What a purchase flow buys: the products with their chosen offers, and the flow's options.
 */
public final class FlowParams {
    public final List<ProductParams> products;
    public final FlowOptions options;

    public FlowParams(List<ProductParams> products, FlowOptions options) {
        this.products = products;
        this.options = options;
    }
}
