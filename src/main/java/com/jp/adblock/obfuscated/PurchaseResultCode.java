/*
 * Lists the outcomes a consumable purchase can report back to its screen.
 */
package com.jp.adblock.obfuscated;

/**
 * Outcomes of a consumable purchase told to the screen that started it.
 */
public enum PurchaseResultCode {
    PURCHASE_SUCCESS,
    PURCHASE_FAILED,
    ALREADY_OWNED,
    PENDING,
    TRY_AFTER_SOMETIME
}
