/*
 * Wraps one DropPayload and takes its text from the payload's toString.
 */
package com.jp.adblock.obfuscated;

public final class DropPayloadWrapper {

    public final DropPayload payload;

    public DropPayloadWrapper(DropPayload payload) {
        this.payload = payload;
    }

    @Override
    public final String toString() {
        return this.payload.toString();
    }
}
