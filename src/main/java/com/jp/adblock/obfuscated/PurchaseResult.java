/*
 * Six outcomes that a purchase or restore attempt can be reported as.
 */
package com.jp.adblock.obfuscated;

public enum PurchaseResult {
    NEW_PURCHASE_SUCCESS,
    NEW_PURCHASE_FAILED,
    ALREADY_PURCHASED,
    RESTORED,
    PENDING,
    TRY_AFTER_SOMETIME
}
