/*
 * Holds one shared PrefHelper, created with kind 9 when the class loads.
 */
package com.jp.adblock.obfuscated;

public final class EmptyPayloadHolder {
    public static final PrefHelper payload = new PrefHelper((byte) 9);
}
