/*
 * Single callback that takes the result of an unlock pass purchase.
 */
package com.jp.adblock.obfuscated;

/**
 * Told the outcome of buying or restoring the unlock pass.
 */
public interface PurchaseListenerImpl {
    void onPurchaseResult(PurchaseResult result);
}
