/*
 * Holds a kind, a flag and two untyped slots. buildFlowParams checks a kind 8 builder's product
 * list and turns its slots into FlowParams.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * Builder of purchase flow parameters, picked by kind: 8 builds the flow (payload is the list of
 * ProductParams, extra the FlowOptions), 9 builds one product of it (payload is the
 * ProductDetails, extra the offer token).
 */
public final class ParamsBuilder {
    public final byte kind;
    public final boolean flag;
    /**
     * Untyped so one class serves both kinds. Callers must store the type their kind expects, or
     * the casts throw ClassCastException.
     */
    public Object payload;
    public Object extra;

    public ParamsBuilder(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** Kind 8: the flow must buy at least one product, and none of them may be missing. */
    public FlowParams buildFlowParams() {
        List<ProductParams> products = (List<ProductParams>) payload;
        if (products == null || products.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        for (ProductParams product : products) {
            if (product == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
        }
        FlowOptions options = (FlowOptions) extra;
        // A missing options object is replaced by a default FlowOptions, so FlowParams never gets
        // null here.
        return new FlowParams(products, options != null ? options : new FlowOptions());
    }
}
