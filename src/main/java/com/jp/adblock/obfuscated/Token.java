package com.jp.adblock.obfuscated;

/** Hears how a consumable purchase ended: the result code and the units bought (0 unless bought). */
public interface Token {
    void onConsumableResult(PurchaseResultCode code, int units);
}
