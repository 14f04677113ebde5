/*
 * Lists three clear policies (keep, clear completed, clear all) and holds one shared converter
 * instance.
 */
package com.jp.adblock.obfuscated;

public enum ClearPolicy {

    KEEP,
    CLEAR_COMPLETED,
    CLEAR_ALL;

    public static final DefaultSupplierFactory CONVERTER = new DefaultSupplierFactory((byte) 22);

    ClearPolicy() {
    }
}
