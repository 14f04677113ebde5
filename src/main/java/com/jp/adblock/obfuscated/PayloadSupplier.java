/*
 * Declares a one-method interface whose implementations return a Payload on request.
 */
package com.jp.adblock.obfuscated;

public interface PayloadSupplier {
    Payload supplyPayload();
}
