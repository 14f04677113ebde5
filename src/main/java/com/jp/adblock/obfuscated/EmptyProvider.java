/*
 * Provider whose get returns Unit.INSTANCE on every call; the stored byte is read but never
 * changes the result.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;

public final class EmptyProvider implements Provider {
    public final byte callSites;

    public EmptyProvider(byte b) {
        this.callSites = b;
    }

    @Override
    public final Object get() {
        byte localInteger = this.callSites;
        return Unit.INSTANCE;
    }
}
