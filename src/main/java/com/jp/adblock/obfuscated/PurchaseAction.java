/*
 * Seven named actions in fixed order, so ordinals run 0 to 6.
 */
package com.jp.adblock.obfuscated;

public enum PurchaseAction {
    CANCEL,
    RESTORE,
    PAUSE,
    RESUME,
    FIX_PAYMENT,
    CONFIRM_PRICE_CHANGE,
    CONFIRM_PRICE_STEP_UP
}
