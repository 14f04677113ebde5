/*
 * Wraps a ProductCallback so that it answers at most once.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Passes a product details answer on to the callback once; guard records that it was given.
 */
public final class ProductListCallback implements ProductCallback {
    public final Ref.BooleanRef guard;
    public final ProductCallback callback;
    public final byte kind;

    public ProductListCallback(Ref.BooleanRef guard, ProductCallback callback, byte kind) {
        this.guard = guard;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResult(ProductDetails details, List offers) {
        // The guard is passed in, so several wrappers holding the same Ref let only the first
        // answer through.
        if (guard.element) return;
        guard.element = true;
        callback.onResult(details, offers);
    }
}
