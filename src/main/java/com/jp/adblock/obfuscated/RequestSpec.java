/*
 * The kind is fixed at construction, while purchaseToken stays null until a caller assigns it.
 */
package com.jp.adblock.obfuscated;

/**
 * Parameters of a billing request, picked by kind: 1 acknowledges and 4 consumes the purchase
 * named by purchaseToken.
 */
public final class RequestSpec {
    public static final byte ACKNOWLEDGE = 1;
    public static final byte CONSUME = 4;

    public final byte kind;
    /** The token of the purchase to acknowledge or consume. */
    public String purchaseToken;

    public RequestSpec(byte kind) {
        this.kind = kind;
    }
}
