/*
 * Names the three ways a purchase can arrive to be settled.
 */
package com.jp.adblock.obfuscated;

/**
 * How a purchase reached settling: as the result of the running flow, as an update outside any
 * flow, or from a silent check of held purchases.
 */
public enum PurchaseStatus {
    FLOW,
    BACKGROUND,
    SILENT
}
