/*
 * One callback that delivers a consume's response code and its token.
 */
package com.jp.adblock.obfuscated;

/**
 * Receives the result of consuming a purchase, with the purchase token.
 */
public interface ConsumeListener {
    void onConsumeResponse(BillingResponseCode result, String purchaseToken);
}
