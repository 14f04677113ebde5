/*
 * Wraps a ready list in a Function0 for code that takes a supplier.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Hands out a list worked out before, as a Function0. Kind 6 supplies the peer certificates of a
 * TLS handshake.
 */
public final class ListSupplier implements Function0 {
    public final List list;
    public final byte kind;

    public ListSupplier(List list, byte kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Every call returns the same list object, whatever the kind; kind is not read here.
        return list;
    }
}
